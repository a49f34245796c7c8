/*
 * A voice-enabled calculator screen: keypad buttons and recognized speech both feed a core
 * Calculator, which holds the expression text. Percent expressions of the form "a op b%" are not
 * evaluated by the calculator; they are split apart and computed here with Percentage. Keypad
 * listeners are wired in onCreate. Speech is started with a RecognizerIntent for a result, and
 * onActivityResult maps the recognized words to digits and operators through the word lists, then
 * either evaluates a new expression or continues the shown result. Results are read aloud when the
 * speech toggle is on and stored in the history database under "STANDARD".
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import core.Calculator;
import o.ConsentHelper;
import o.HistoryDatabase;
import o.Settings;

/**
 * The activity is also the speech engine's init listener: onInit runs once the TextToSpeech
 * created in onCreate is ready.
 */
@SuppressWarnings("deprecation")
public class ActivityCalculator extends AppCompatActivity implements TextToSpeech.OnInitListener {
    static String result;
    private Calculator calculator;
    private TextView displayPrimary;
    private TextView displaySecondary;
    private HistoryDatabase dbHelper;
    ImageView buttonC;
    TextView buttonAC;
    ScrollView hsv;
    ImageView voice_mic;
    /**
     * Snapshot of the primary display, taken by the delete button and by the continuation path of
     * a spoken phrase; in that path it ends up holding the joined text plus a space, which is then
     * used to count '%'.
     */
    private String primary_text;
    private CharSequence secondary_text;
    /**
     * Last spoken percent result as text; it is handed to calculator.setText.
     */
    private String percentResult;
    Intent mRecognizerIntent;
    ImageView speech;
    /**
     * When true, key presses and results are read aloud; the toggle mirrors it to the "SPEECH"
     * preference.
     */
    boolean speech_value;
    private TextToSpeech tts;
    BaseInputConnection textFieldInputConnection;

    /**
     * Left and right percent operands, written by readPercentOperands or by the % button's own
     * parse and read by the Percentage call that follows. They carry no meaning from one event to
     * the next.
     */
    private int p_num;
    private int p_val;
    private String perc_primary_text;
    private String prim_str;
    /**
     * The previous result, a space and the new spoken words; for example "200" and "* 10%" give
     * "200 * 10%".
     */
    private String final_total;


    /**
     * Candidate transcripts from the recognizer; only the first one is converted.
     */
    ArrayList<String> thingsYouSaid;

    /**
     * Request code that onActivityResult checks to tell recognizer results from any other result.
     */
    int REQUEST_OK = 1;
    private String expression = "";

    private int perc_check = 0;
    /**
     * 0 means the next "()" press opens a parenthesis and 1 means it closes one. Only one level is
     * tracked, and AC, C and an empty display at a mic click can all reset it to 0.
     */
    int bracket_val = 0;
    private int brack_pos;
    private String text = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both references point at the app's default preferences; share is kept as a field for the
        // "BRACKET" writes in the "()" handler.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        setContentView(R.layout.activity_calculator);

        // The toggle starts from the value the speech button stores under "SPEECH", so the setting
        // survives a restart.
        speech_value = PreferencesValue.getbooleanItem("SPEECH", ActivityCalculator.this);
        // The activity passes itself as the init listener, so the language is chosen in onInit;
        // speakOut calls made before the engine is ready may not be spoken.
        tts = new TextToSpeech(this, this);

        displayPrimary = findViewById(R.id.display_primary);
        displaySecondary = findViewById(R.id.display_secondary);
        hsv = findViewById(R.id.display_hsv);
        voice_mic = findViewById(R.id.voice_mic);
        speech = findViewById(R.id.speech);
        buttonC  = findViewById(R.id.buttonC);
        buttonAC = findViewById(R.id.buttonAC);

        if (speech_value) {
            speech.setImageResource(R.drawable.sp_on);
        } else
            speech.setImageResource(R.drawable.sp_off);

        // Flips the flag, its icon and the stored value together, so all three always agree.
        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speech_value) {
                    speech.setImageResource(R.drawable.sp_off);
                    speech_value = false;
                } else {
                    speech.setImageResource(R.drawable.sp_on);
                    speech_value = true;
                }
                PreferencesValue.setbooleanItem("SPEECH", speech_value, ActivityCalculator.this);
            }
        });

        // Database
        dbHelper = new HistoryDatabase(this);

        // Digit Buttons
        TextView[] digitButtons = {
                findViewById(R.id.button_0),
                findViewById(R.id.button_1),
                findViewById(R.id.button_2),
                findViewById(R.id.button_3),
                findViewById(R.id.button_4),
                findViewById(R.id.button_5),
                findViewById(R.id.button_6),
                findViewById(R.id.button_7),
                findViewById(R.id.button_8),
                findViewById(R.id.button_9)
        };

        // Each digit button appends the first character of its own label, so the layout's text
        // decides which digit is sent. The label is read once, when the listener is built.
        for (int i = 0; i < digitButtons.length; i++) {
            final String buttonText = (String) digitButtons[i].getText();
            digitButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calculator.appendDigit(buttonText.charAt(0));

                    if(speech_value){
                        speakOut(buttonText);
                    }
                }
            });
        }

        // AC clears the calculator text and forgets an open parenthesis, so the next "()" press
        // opens one again.
        buttonAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculator.setText("");

                if(speech_value){
                    speakOut("All Clear");
                }
                //reset bracket click
                bracket_val = 0;
            }
        });
        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculator.delete();

                if(speech_value){
                    speakOut("Delete");
                }

                // A delete may remove the open parenthesis, so the toggle goes back to opening; a
                // value of 0 stays 0.
                if (bracket_val == 1) {
                    bracket_val = 0;
                }

                // Snapshots are taken only when both displays hold text.
                if (displayPrimary.length() != 0 && displaySecondary.length() != 0) {

                    primary_text = displayPrimary.getText().toString();
                    secondary_text = displaySecondary.getText().toString();

                }

            }
        });

        textFieldInputConnection =new BaseInputConnection(displayPrimary,true);

        // Operator Buttons

        TextView[] operatorButtons = {

                findViewById(R.id.button_percent),
                findViewById(R.id.button_add),
                findViewById(R.id.button_subtract),
                findViewById(R.id.button_multiply),
                findViewById(R.id.button_divide),
                findViewById(R.id.button_decimal),
                findViewById(R.id.button_equals)

        };

        // Each listener picks its action by comparing the button's label text, so the action
        // follows the displayed glyph. The labels compared are "÷", "×" and "−", while the
        // calculator receives the ASCII '/', '*' and '-'. A label that matches none of the
        // strings, or "=" while the calculator text is empty, falls to the last else and sets
        // "Error..".
        for (int i = 0; i < operatorButtons.length; i++) {
            final String buttonText = (String) operatorButtons[i].getText();
            operatorButtons[i].setOnClickListener(new View.OnClickListener() {

                // Left operand text in front of the operator; one field per listener, overwritten
                // on every press.
                private String split_str;

                @Override
                public void onClick(View v) {

                    // The letter codes passed to appendFunction, numOp and appendConstant are
                    // interpreted by Calculator; these branches run only for buttons whose label
                    // equals one of these strings.
                    if (buttonText.equals("sin")) {
                        calculator.appendFunction('s');
                    } else if (buttonText.equals("cos")) {
                        calculator.appendFunction('c');
                    } else if (buttonText.equals("tan")) {
                        calculator.appendFunction('t');
                    } else if (buttonText.equals("ln")) {
                        calculator.appendFunction('n');
                    } else if (buttonText.equals("log")) {
                        calculator.appendFunction('l');
                    } else if (buttonText.equals("!")) {
                        calculator.numOp('!');
                    } else if (buttonText.equals("I")) {

                        calculator.appendConstant('I');
                    } else if (buttonText.equals("e")) {
                        calculator.appendConstant('e');
                    } else if (buttonText.equals("^")) {
                        calculator.appendOperator('^');
                    } else if (buttonText.equals("()"))
                        if (bracket_val == 0) {
                            // This inner if/else is the whole body of the "()" branch, so the else
                            // on the "A" check below still belongs to the label chain. The toggle
                            // opens on 0 and closes on 1, and commit writes "BRACKET"
                            // synchronously before the handler returns.
                            calculator.parenthesisLeft();
                            bracket_val = 1;
                            editor = share.edit();
                            editor.putInt("BRACKET", bracket_val);
                            editor.commit();

                        } else {
                            calculator.parenthesisRight();
                            bracket_val = 0;
                            editor = share.edit();
                            editor.putInt("BRACKET", bracket_val);
                            editor.commit();
                        }
                    else if (buttonText.equals("A")) {
                        calculator.appendFunction('A');
                    } else if (buttonText.equals("÷")) {

                        if(speech_value){
                            speakOut("divide");
                        }
                        calculator.appendOperator('/');
                    } else if (buttonText.equals("×")) {
                        if(speech_value){
                            speakOut("multiply");
                        }
                        calculator.appendOperator('*');
                    } else if (buttonText.equals("%")) {

                        if(speech_value){
                            speakOut("Percent");
                        }
                        // After appending '%', the handler previews a percent result in the
                        // secondary display without touching the calculator text or the history.
                        // The first operator found in the order '*', '+', '-', '/' is used and
                        // must occur exactly once, or nothing is previewed. For example, with the
                        // display reading "200+10%", the preview is 220.0.
                        calculator.appendOperator('%');
                        perc_check = 1;
                        if (perc_check == 1) {
                            if (displayPrimary.length() != 0) {

                                String display = displayPrimary.getText().toString();

                                if (display.contains("*")) {
                                    int count = countCharOfString('*', display);
                                    if (count == 1) {
                                        split_str = display.substring(0, display.indexOf('*'));
                                        try {
                                            // Math.max keeps the end index from falling before the
                                            // start, so when '%' is missing or comes first the
                                            // right operand is empty and substring does not throw;
                                            // Integer.valueOf("") then throws, and "Error" is
                                            // shown. Example: in "20%*5" '*' is at 3 and '%' at 2,
                                            // so this is substring(4, 4), which is "".
                                            String sec = display.substring(display.indexOf("*") + 1, Math.max(display.indexOf("*") + 1, display.indexOf("%")));
                                            p_num = Integer.valueOf(split_str.toString());
                                            p_val = Integer.valueOf(sec.toString());
                                        } catch (NumberFormatException e) {
                                            if(speech_value){
                                                speakOut("Sorry..");
                                            }
                                            displaySecondary.setText("Error");
                                            e.printStackTrace();
                                            return;
                                        }
                                        double total_perc = Percentage(p_num, p_val, '*');
                                        displaySecondary.setText(String.valueOf(total_perc));
                                    }
                                } else if (display.contains("+")) {

                                    int count = countCharOfString('+', display);

                                    if (count == 1) {
                                        split_str = display.substring(0, display.indexOf('+'));
                                        try {
                                            String sec = display.substring(display.indexOf("+") + 1, Math.max(display.indexOf("+") + 1, display.indexOf("%")));
                                            p_num = Integer.valueOf(split_str.toString());
                                            p_val = Integer.valueOf(sec.toString());
                                        } catch (NumberFormatException e) {
                                            if(speech_value){
                                                speakOut("Sorry..");
                                            }
                                            displaySecondary.setText("Error");
                                            e.printStackTrace();
                                            return;
                                        }

                                        double total_perc = Percentage(p_num, p_val, '+');
                                        displaySecondary.setText(String.valueOf(total_perc));
                                    }
                                } else if (display.contains("-")) {
                                    int count = countCharOfString('-', display);
                                    if (count == 1) {
                                        split_str = display.substring(0, display.indexOf('-'));
                                        try {
                                            String sec = display.substring(display.indexOf("-") + 1, Math.max(display.indexOf("-") + 1, display.indexOf("%")));
                                            p_num = Integer.valueOf(split_str.toString());
                                            p_val = Integer.valueOf(sec.toString());
                                        } catch (NumberFormatException e) {
                                            if(speech_value){
                                                speakOut("Sorry..");
                                            }
                                            displaySecondary.setText("Error");
                                            e.printStackTrace();
                                            return;
                                        }

                                        double total_perc = Percentage(p_num, p_val, '-');
                                        displaySecondary.setText(String.valueOf(total_perc));
                                    }
                                } else if (display.contains("/")) {
                                    int count = countCharOfString('/', display);
                                    if (count == 1) {
                                        split_str = display.substring(0, display.indexOf('/'));
                                        try {
                                            String sec = display.substring(display.indexOf("/") + 1, Math.max(display.indexOf("/") + 1, display.indexOf("%")));
                                            p_num = Integer.valueOf(split_str.toString());
                                            p_val = Integer.valueOf(sec.toString());
                                        } catch (NumberFormatException e) {
                                            if(speech_value){
                                                speakOut("Sorry..");
                                            }
                                            displaySecondary.setText("Error");
                                            e.printStackTrace();
                                            return;
                                        }
                                        double total_perc = Percentage(p_num, p_val, '/');
                                        displaySecondary.setText(String.valueOf(total_perc));

                                    }

                                } else {
                                    // A display with none of the four operators, such as "50%",
                                    // shows "Error".
                                    if(speech_value){
                                        speakOut("Sorry..");
                                    }
                                    displaySecondary.setText("Error");
                                }

                            }
                        }
                    }
                    else if (buttonText.equals("−")) {

                        if(speech_value){
                            speakOut("minus");
                        }
                        calculator.appendOperator('-');
                    }
                    else if (buttonText.equals("+")) {

                        if(speech_value){
                            speakOut("plus");
                        }
                        calculator.appendOperator('+');
                    }
                    else if (buttonText.equals(".")) {

                        if(speech_value){
                            speakOut("point");
                        }

                        calculator.decimal();
                    } else if (buttonText.equals("=") && !getText().equals("")) {

                        // The display is read once here, and every branch below parses this copy
                        // rather than the calculator text.
                        String display = displayPrimary.getText().toString();



                        // For "=", a percent expression is evaluated here rather than by the
                        // calculator, and saved as "expression = result". Operands must be plain
                        // integers; any other operand shows "Error" and nothing is saved.
                        if (display.contains("%")&& display.contains("*") && displayPrimary.length() != 0) {

                            // With more than one '*', nothing happens at all: no result, no
                            // history entry and no call to calculator.equal().
                            int count = countCharOfString('*', display);

                            if (count == 1) {
                                 split_str = display.substring(0, display.indexOf('*'));
                                String sec = display.substring(display.indexOf("*") + 1, Math.max(display.indexOf("*") + 1, display.indexOf("%")));
                                if (!readPercentOperands(split_str, sec)) return;
                                double total_perc = Percentage(p_num, p_val, '*');
                                displaySecondary.setText(String.valueOf(total_perc));

                                if(speech_value){
                                    speakOut("="+total_perc);
                                }
                                // The history line pairs the raw primary text with the computed
                                // value, for example "200*10% = 20.0" when the display reads
                                // "200*10%".
                                dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + total_perc);

                            }
                        }
                        else if (display.contains("%") && display.contains("+") && displayPrimary.length() != 0) {

                            int count = countCharOfString('+', display);
                            if (count == 1) {
                                split_str = display.substring(0, display.indexOf('+'));
                                String sec = display.substring(display.indexOf("+") + 1, Math.max(display.indexOf("+") + 1, display.indexOf("%")));
                                if (!readPercentOperands(split_str, sec)) return;
                                double total_perc = Percentage(p_num, p_val, '+');
                                displaySecondary.setText(String.valueOf(total_perc));

                                if(speech_value){
                                    speakOut("="+total_perc);
                                }
                                dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + total_perc);

                            }
                        } else if (display.contains("%") && display.contains("-") && displayPrimary.length() != 0) {
                            // Unlike the '*', '+' and '/' branches, '-' is split at its first
                            // occurrence with no count check. "200-10%" gives 180.0, while
                            // "-5-10%" leaves an empty left operand and shows "Error".
                            split_str = display.substring(0, display.indexOf('-'));
                            String sec = display.substring(display.indexOf("-") + 1, Math.max(display.indexOf("-") + 1, display.indexOf("%")));
                            if (!readPercentOperands(split_str, sec)) return;
                            double total_perc = Percentage(p_num, p_val, '-');
                            displaySecondary.setText(String.valueOf(total_perc));

                            if(speech_value){
                                speakOut("="+total_perc);
                            }
                            dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + total_perc);


                        } else if (display.contains("%") && display.contains("/") && displayPrimary.length() != 0) {
                            int count = countCharOfString('/', display);
                            if (count == 1) {

                                split_str = display.substring(0, display.indexOf('/'));
                                String sec = display.substring(display.indexOf("/") + 1, Math.max(display.indexOf("/") + 1, display.indexOf("%")));
                                if (!readPercentOperands(split_str, sec)) return;
                                double total_perc = Percentage(p_num, p_val, '/');
                                displaySecondary.setText(String.valueOf(total_perc));
                                if(speech_value){
                                    speakOut("="+total_perc);
                                }
                                dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + total_perc);

                            }

                        } else{
                            // Without a percent, the entry is spoken and saved from both displays
                            // before calculator.equal() runs, so it records the expression next to
                            // the value the secondary display already shows.
                            if(speech_value){
                                speakOut("="+displaySecondary.getText().toString());
                            }
                            dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + displaySecondary.getText().toString());
                            calculator.equal();
                        }
                    } else {
                        calculator.setText("Error..");
                    }
                }
            });
        }

        voice_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty display means a fresh start, so a leftover open-parenthesis flag is
                // cleared.
                if (displayPrimary.getText().length() == 0) {
                    bracket_val = 0;
                }

                // A new SpeechRecognizer is created on every click, and the one before it is
                // released.
                if (mSpeechRecognizer != null) {
                    mSpeechRecognizer.destroy();
                }
                mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
                mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
                mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                // The recognizer uses the device locale, while onInit always speaks in US English.
                mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

                mRecognizerIntent.putExtra("calling_package", getClass().getPackage().getName());
                mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Calculator...");
                // The same intent is given to the in-process recognizer and is also started as an
                // activity for a result. The phrase that gets acted on is the one delivered to
                // onActivityResult, because the listener's onResults only logs.
                mSpeechRecognizer.startListening(mRecognizerIntent);


                try {
                    // If no activity can take ACTION_RECOGNIZE_SPEECH, this start throws and only
                    // the toast appears.
                    startActivityForResult(mRecognizerIntent, REQUEST_OK);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Only onResults does anything here, and it only logs the candidates; every other callback
        // is empty.
        mRecognitionListener = new RecognitionListener() {
            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> result = results
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                Log.d("SPEECH RESULTS", ">>> onResults" + result.toString());
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffers) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }
        };
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen with the same "STANDARD" name that this screen uses for
                // its history inserts, then plays a slide transition.
                Intent box = new Intent(ActivityCalculator.this, HistoryActivity.class);
                box.putExtra("calcName", "STANDARD");
                startActivity(box);
                ActivityCalculator.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // The calculator is created after every listener is set but before the saved text is
        // restored, because setText below already delegates to it; the listeners only run after
        // onCreate returns.
        calculator = new Calculator(this);
        if (savedInstanceState != null) {
            String text = savedInstanceState.getString("text");
            setText(text);
        }

        // launch_count defaults to 5 when absent; a stored 0 is replaced by -1 and any other value
        // is left unchanged.
        int launch_count = defaultSharedPreferences.getInt("launch_count", 5);
        if (launch_count == 0) {
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            editor.putInt("launch_count", -1);
            editor.apply();

        }
    }
    /**
     * Recognizer from the latest mic click; destroyed before a new one is made and again in
     * onDestroy.
     */
    SpeechRecognizer mSpeechRecognizer;
    RecognitionListener mRecognitionListener;
    /**
     * Reused for each "BRACKET" write in the "()" handler.
     */
    SharedPreferences.Editor editor;
    SharedPreferences share;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The recognizer is stopped once the result activity returns; the catch also covers the
        // case where no mic click has created one yet.
        try{
            mSpeechRecognizer.stopListening();
            mSpeechRecognizer.cancel();
        }catch (Exception e){}


        // Only a successful result for REQUEST_OK is parsed; every other outcome goes to the last
        // branch of this method.
        if (requestCode == REQUEST_OK && resultCode == RESULT_OK) {

            thingsYouSaid = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The recognizer lists its candidates best first, so only the top one is converted.
            String spokenText = thingsYouSaid.get(0);

            // The word list is taken once from the raw text, so the replacements below do not
            // change which words get checked.
            ArrayList<String> searchList = new ArrayList<>(Arrays.asList(spokenText.split(" ")));

            // Each spoken word is looked up with exact, case-sensitive equality. String.replace
            // then rewrites every occurrence of that word anywhere in spokenText, including inside
            // other words, so a one-letter entry such as "i" or "x" replaces that letter
            // throughout; a word for ten is swapped only as a whole word. The checks run in this
            // fixed order, so a word in two lists goes to the first one: "x" becomes "*" before
            // the lac check sees it. Example: "two plus three" becomes "2 + 3".
            for (int i = 0; i < searchList.size(); i++) {

                if (one.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "1");
                }

                if (two.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "2");
                }

                if (three.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "3");
                }
                if (four.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "4");
                }

                if (five.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "5");
                }
                if (six.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "6");
                }
                if (eight.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "8");
                }
                if (ten.contains(searchList.get(i))) {
                    spokenText = spokenText.replaceAll("\\b" + searchList.get(i) + "\\b", "10");
                }
                if (plus.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "+");
                }
                if (minus.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "-");
                }
                if (multiply.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "*");
                }
                if (divide.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "/");
                }

                // hundred and thousand become bare zeros that stay a separate token: "two hundred"
                // becomes "2 hundred" and then "2 00".
                if (hundred.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "00");
                }

                if (thousand.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "000");
                }

                // The replacement adds a leading space, and the regex then deletes a two-space gap
                // between word characters, joining the zeros to the number before them. "5 lac"
                // becomes "5  00000" and then "500000"; with no number in front, the single
                // leading space stays.
                if (lac.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), " 00000")
                            .replaceAll("\\s*\\b  \\b\\s*", "");
                }

                if (million.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), " 0000000").replaceAll("\\s*\\b  \\b\\s*", "");
                }
                // Same joining as for lac: "3 billion" becomes "3  000000000" and then
                // "3000000000".
                if (billion.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), " 000000000").replaceAll("\\s*\\b  \\b\\s*", "");
                }

                if (thirty.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "30");
                }

                if (percent.contains(searchList.get(i))) {
                    spokenText = spokenText.replace(searchList.get(i), "%");
                }
            }
            // "divided by" and "multiplied by" give "/ *" and "* *": the "by" adds no operator.
            spokenText = spokenText.replaceAll("([*/])\\s*\\*", "$1");

            // Any ASCII letter left over means a word matched no list, so the whole phrase is
            // rejected instead of being partly used.
            if (isAlpha(spokenText)) {

                if(speech_value){
                    speakOut("Didn't get voice try again");
                }

                Toast.makeText(ActivityCalculator.this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();
            } else if (displayPrimary.length() == 0) {

                // With an empty display, the phrase starts a new calculation on its own. prim_str
                // keeps the phrase with its spaces so it can be shown again after the result is
                // set.
                prim_str = spokenText;
                // Percent utterances are routed by the first operator found in the order '*', '+',
                // '-', '/', so "5-3*20%" goes to the '*' branch. Each branch needs exactly one of
                // its operator, a '%' after it and two integer operands. "2.5*10%" shows
                // "Error", and a '%' before the operator leaves the right operand empty, which
                // shows "Error...".
                if (spokenText.contains("%")) {

                    if (spokenText.contains("*")) {
                        int count = countCharOfString('*', spokenText);
                        if (count == 1) {
                            // Spaces are stripped before splitting so that the operands parse as
                            // integers: "50 * 10%" becomes "50*10%", which gives 50 and 10 and a
                            // result of 5.0.
                            spokenText = spokenText.replaceAll("\\s", "");
                            String sec = spokenText.substring(0, spokenText.indexOf('*'));
                            String third = spokenText.substring(spokenText.indexOf("*") + 1, Math.max(spokenText.indexOf("*") + 1, spokenText.indexOf("%")));

                            if (sec.toString().length() == 0 || third.toString().length() == 0) {
                                calculator.setText("Error...");
                            } else {
                                if (!readPercentOperands(sec, third)) return;
                                double total_perc = Percentage(p_num, p_val, '*');
                               percentResult = String.valueOf(total_perc);
                                perc_primary_text = sec;
                                // The result goes to the calculator first, and the spoken
                                // expression is then written back over the primary display.
                                calculator.setText(percentResult.toString());
                                displayPrimary.setText(prim_str);
                            }
                        }
                    } else if (spokenText.contains("+")) {
                        int count = countCharOfString('+', spokenText);
                        if (count == 1) {
                            spokenText = spokenText.replaceAll("\\s", "");
                            String sec = spokenText.substring(0, spokenText.indexOf('+'));
                            String third = spokenText.substring(spokenText.indexOf("+") + 1, Math.max(spokenText.indexOf("+") + 1, spokenText.indexOf("%")));
                            if (sec.toString().length() == 0 || third.toString().length() == 0) {
                                calculator.setText("Error...");
                            } else {
                                if (!readPercentOperands(sec, third)) return;
                                double total_perc = Percentage(p_num, p_val, '+');
                               percentResult = String.valueOf(total_perc);
                                perc_primary_text = sec;
                                calculator.setText(percentResult.toString());
                                displayPrimary.setText(prim_str);
                            }
                        }
                    } else if (spokenText.contains("-")) {
                        int count = countCharOfString('-', spokenText);
                        if (count == 1) {
                            spokenText = spokenText.replaceAll("\\s", "");
                            String sec = spokenText.substring(0, spokenText.indexOf('-'));
                            String third = spokenText.substring(spokenText.indexOf("-") + 1, Math.max(spokenText.indexOf("-") + 1, spokenText.indexOf("%")));
                            if (sec.toString().length() == 0 || third.toString().length() == 0) {
                                if(speech_value){
                                    speakOut("Sorry...");
                                }
                                calculator.setText("Error...");
                            } else {
                                if (!readPercentOperands(sec, third)) return;
                                double total_perc = Percentage(p_num, p_val, '-');
                                percentResult = String.valueOf(total_perc);
                                perc_primary_text = sec;
                                calculator.setText(percentResult.toString());
                                displayPrimary.setText(prim_str);
                            }
                        }
                    } else if (spokenText.contains("/")) {
                        int count = countCharOfString('/', spokenText);
                        if (count == 1) {
                            spokenText = spokenText.replaceAll("\\s", "");
                            String sec = spokenText.substring(0, spokenText.indexOf('/'));
                            String third = spokenText.substring(spokenText.indexOf("/") + 1, Math.max(spokenText.indexOf("/") + 1, spokenText.indexOf("%")));
                            if (sec.toString().length() == 0 || third.toString().length() == 0) {
                                if(speech_value){
                                    speakOut("Sorry...");
                                }
                                calculator.setText("Error...");
                            } else {
                                if (!readPercentOperands(sec, third)) return;
                                double total_perc = Percentage(p_num, p_val, '/');
                                perc_primary_text = sec;
                                // This branch keeps whatever the calculator wrote to the displays;
                                // the speech and the history entry read both displays back after
                                // setText.
                                calculator.setText(String.valueOf(total_perc));
                                if(speech_value){
                                    speakOut(displayPrimary.getText().toString() + "=" + displaySecondary.getText().toString());
                                }
                                dbHelper.insert("STANDARD", displayPrimary.getText() + " = " + displaySecondary.getText());
                            }

                        }
                    }
                } else {



                    // Without '%', the converted phrase goes straight into the calculator, and the
                    // displays are read back afterwards for speech and history.
                    calculator.setText(spokenText);
                    if(speech_value){
                        speakOut(displayPrimary.getText().toString() + "=" + displaySecondary.getText().toString());
                    }
                    dbHelper.insert("STANDARD", displayPrimary.getText() + " = " + displaySecondary.getText());

                }
            } else if (displayPrimary.length() != 0 && displaySecondary.length() != 0) {


                // A phrase spoken while a result is shown continues from that result. When the
                // primary display has text but the secondary is empty, neither branch runs and the
                // phrase is dropped.
                primary_text = displayPrimary.getText().toString();
                secondary_text = displaySecondary.getText().toString();


                // Example: secondary "200" and phrase "* 10%" give the new expression "200 * 10%".
                final_total = secondary_text + " " + spokenText;
                calculator.setText(final_total);
                primary_text = final_total + " ";

                // The percent path runs only when the joined text holds exactly one '%'; otherwise
                // the joined text is set again and saved as a plain expression.
                int count = countCharOfString('%', primary_text);
                if (count == 1 && displayPrimary.length() != 0) {

                        // The display is read after setText. The operator is the first one found
                        // in it in the order '*', '+', '-', '/', but the one-occurrence check
                        // counts that operator in the new phrase only.
                        String display = displayPrimary.getText().toString();

                        if (display.contains("%")) {
                            if (display.contains("*")) {

                                int count_mul = countCharOfString('*', spokenText);

                                if (count_mul == 1) {
                                    // From here on the operands come from the display, not from
                                    // the phrase: with the display reading "200*10%", sec is
                                    // "200", third is "10" and the result is 20.0.
                                    spokenText =display.replaceAll("\\s", "");
                                    String sec = spokenText.substring(0, spokenText.indexOf('*'));
                                    String third = spokenText.substring(spokenText.indexOf("*") + 1, Math.max(spokenText.indexOf("*") + 1, spokenText.indexOf("%")));

                                    if (sec.toString().length()== 0 || third.toString().length()== 0) {
                                        if(speech_value){
                                            speakOut("Sorry...");
                                        }
                                        calculator.setText("Error...");
                                    } else {

                                        if (!readPercentOperands(sec, third)) return;
                                        double total_perc = Percentage(p_num, p_val, '*');
                                        percentResult = String.valueOf(total_perc);
                                        calculator.setText(percentResult.toString());
                                        // The primary display is set back to the joined text after
                                        // the calculator shows the percent, and that text is what
                                        // speech and history use.
                                        displayPrimary.setText(final_total);
                                        if(speech_value){
                                            speakOut(final_total + "=" + displaySecondary.getText().toString());
                                        }
                                        dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
                                    }
                                }
                            }
                            else if (display.contains("+")) {

                                int count_add = countCharOfString('+', spokenText);
                                if (count_add == 1) {
                                    spokenText =display.replaceAll("\\s", "");
                                    String sec= spokenText.substring(0, spokenText.indexOf('+'));
                                    String third= spokenText.substring(spokenText.indexOf("+") + 1, Math.max(spokenText.indexOf("+") + 1, spokenText.indexOf("%")));

                                    if (sec.toString().length()== 0 || third.toString().length()== 0) {
                                        if(speech_value){
                                            speakOut("Sorry...");
                                        }
                                        calculator.setText("Error...");
                                    } else {
                                        if (!readPercentOperands(sec, third)) return;
                                        double total_perc = Percentage(p_num, p_val, '+');
                                        percentResult = String.valueOf(total_perc);
                                        calculator.setText(percentResult.toString());
                                        displayPrimary.setText(final_total);

                                        if(speech_value){
                                            speakOut(final_total + "=" + displaySecondary.getText().toString());
                                        }
                                        dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
                                    }
                                }
                            } else if (display.contains("-")) {

                                int count_sub = countCharOfString('-', spokenText);
                                if (count_sub == 1) {
                                    spokenText =display.replaceAll("\\s", "");
                                    String sec= spokenText.substring(0, spokenText.indexOf('-'));
                                    String third= spokenText.substring(spokenText.indexOf("-") + 1, Math.max(spokenText.indexOf("-") + 1, spokenText.indexOf("%")));

                                    if (sec.toString().length()== 0 || third.toString().length()== 0) {
                                        if(speech_value){
                                            speakOut("Sorry...");
                                        }
                                        calculator.setText("Error...");
                                    } else {
                                        if (!readPercentOperands(sec, third)) return;
                                        double total_perc = Percentage(p_num, p_val, '-');
                                        percentResult = String.valueOf(total_perc);
                                        calculator.setText(percentResult.toString());
                                        displayPrimary.setText(final_total);
                                        if(speech_value){
                                            speakOut(final_total + "=" + displaySecondary.getText().toString());
                                        }
                                        dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
                                    }
                                }
                            } else if (display.contains("/")) {

                                int count_div = countCharOfString('/', spokenText);

                                if (count_div == 1) {
                                    spokenText =display.replaceAll("\\s", "");
                                    String sec = spokenText.substring(0, spokenText.indexOf('/'));
                                    String third = spokenText.substring(spokenText.indexOf("/") + 1, Math.max(spokenText.indexOf("/") + 1, spokenText.indexOf("%")));

                                    if (sec.toString().length() == 0 || third.toString().length() == 0) {
                                        if(speech_value){
                                            speakOut("Sorry...");
                                        }
                                        calculator.setText("Error...");
                                    } else {

                                        if (!readPercentOperands(sec, third)) return;
                                        double total_perc = Percentage(p_num, p_val, '/');
                                        percentResult = String.valueOf(total_perc);
                                        calculator.setText(percentResult.toString());
                                        displayPrimary.setText(final_total);
                                        if(speech_value){
                                            speakOut(final_total + "=" + displaySecondary.getText().toString());
                                        }
                                        dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
                                    }
                                }
                            } else {
                                // A single '%' with none of the four operators in the display
                                // shows "Error".
                                if(speech_value){
                                    speakOut("Sorry...");
                                }
                                calculator.setText("Error");
                            }
                        }
                } else {
                    // Sets final_total again, then reads both displays back for speech and for the
                    // history line.
                    calculator.setText(final_total);
                    if(speech_value){
                        speakOut(displayPrimary.getText().toString() + "=" + displaySecondary.getText().toString());
                    }
                    dbHelper.insert("STANDARD", displayPrimary.getText() + " = " + displaySecondary.getText());
                }
            }

        } else if (data != null || resultCode != RESULT_CANCELED) {
            // Reached for any other request code or result code; it reports an error unless the
            // result is a cancel that carries no data.
            if(speech_value){
                speakOut("Sorry...");
            }
            calculator.setText("Error");
        }

    }

    /**
     * Counts c outside double-quoted spans, so for text with no '"' it is a plain count: '*' in
     * "5*20%" gives 1. Occurrences inside a quote that never closes are still counted, so "\"**"
     * gives 2, while "\"*\"*" gives 1. An empty string gives 0.
     */
    public static int countCharOfString(char c, String s) {
        char[] chars = s.toCharArray();
        int count = 0;
        // occurrences inside an opened quote, dropped again when the quote closes
        int quotedCount = 0;
        boolean inQuotes = false;
        for (int i = 0; i < chars.length; i++) {
            // The last character is handled before the quote checks: the pending quoted count is
            // added and the character itself is counted, so a quote left open to the end does not
            // hide its contents.
            if (i == chars.length - 1 && chars[i] != '"') {
                count += quotedCount;
                if (chars[i] == c) {
                    count++;
                }
            } else if (chars[i] == c && !inQuotes) {
                count++;
            } else if (chars[i] == c && inQuotes) {
                quotedCount++;
            } else if (chars[i] == '"' && inQuotes) {
                quotedCount = 0;
                inQuotes = false;
            } else if (chars[i] == '"' && !inQuotes) {
                inQuotes = true;
            }
        }
        return count;
    }

    private ArrayList<String> operators = new ArrayList<String>(
            Arrays.asList("+", "-", "*", "/", "^", "!", "%"));

    /**
     * Each list holds transcript words that onActivityResult turns into one token. Matching is
     * exact and case-sensitive, so entries with a capital, such as "Android" or "Turkey", match
     * only with that spelling.
     */
    private ArrayList<String> divide = new ArrayList<String>(
            Arrays.asList("divided", "of", "/*", "wide", "divide", "device"));

    private ArrayList<String> one = new ArrayList<String>(Arrays.asList(
            "want", "won", "one"));

    private ArrayList<String> two = new ArrayList<String>(Arrays.asList("to",
            "two", "too", "shoe", "shoes", "who"));

    private ArrayList<String> three = new ArrayList<String>(Arrays.asList(
            "three", "tree", "free", "sri", "re"));

    private ArrayList<String> four = new ArrayList<String>(Arrays.asList(
            "for", "four", "her", "far", "or"));

    private ArrayList<String> five = new ArrayList<String>(Arrays.asList("pi",
            "fi", "spy", "sigh", "sai", "high", "five", "fight", "i", "sai"));

    private ArrayList<String> six = new ArrayList<String>(Arrays.asList("sex",
            "six", "fix", "fax", "sucks", "thicks"));

    private ArrayList<String> eight = new ArrayList<String>(Arrays.asList("ate",
            "wait", "eight"));

    private ArrayList<String> plus = new ArrayList<String>(Arrays.asList(
            "plus", "place", "press", "ps2", "phase", "less", "bless", "pulse",
            "flush", "flash"));

    private ArrayList<String> minus = new ArrayList<String>(
            Arrays.asList("minus"));

    private ArrayList<String> multiply = new ArrayList<String>(Arrays.asList("into", "multiply",
            "multiplication", "multiplied", "x", "X", "times", "time", "*", "by", "byte", "buy"));

    private ArrayList<String> hundred = new ArrayList<String>(Arrays.asList(
            "hundred", "Android"));

    private ArrayList<String> thousand = new ArrayList<String>(Arrays.asList(
            "thousand", "Heusen"));

    private ArrayList<String> lac = new ArrayList<String>(Arrays.asList("lac",
            "lacs", "lex", "lakhs", "likes", "lake", "luck", "x", "lap", "lab",
            "lock"));

    private ArrayList<String> million = new ArrayList<String>(Arrays.asList(
            "million", "crore"));
    private ArrayList<String> billion = new ArrayList<String>(Arrays.asList(
            "billion"));

    private ArrayList<String> bracket = new ArrayList<String>(Arrays.asList(
            "bracket", "breakup", "jacket", "packet", "brace", "bless", "dress"));

    private ArrayList<String> thirty = new ArrayList<String>(Arrays.asList(
            "Turkey", "thirty"));

    private ArrayList<String> percent = new ArrayList<String>(Arrays.asList(
            "%", "percent", "percentage", "version", "person"));

    private ArrayList<String> ten = new ArrayList<String>(Arrays.asList(
            "n", "ten", "dan", "Van", "ben", "and", "pen", "can"));

    /**
     * Plain count with no quote handling: "a\"*\"b" gives 1 here and 0 from countCharOfString.
     */
    public static int countOccurrences(String haystack, char needle) {
        int count = 0;
        for (int i = 0; i < haystack.length(); i++) {
            if (haystack.charAt(i) == needle) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a copy with the character at index swapped, for example ("5*2", 1, '+') gives "5+2".
     * A null string, or an index outside 0..length-1, returns the input unchanged.
     */
    public String replace(String str, int index, char replace) {
        if (str == null) {
            return str;
        } else if (index < 0 || index >= str.length()) {
            return str;
        }
        char[] chars = str.toCharArray();
        chars[index] = replace;
        return String.valueOf(chars);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static reference is set on each resume and is passed to the consent request below.
        this.activity = this;
        AdMobConsent();
        // Hands the calculator its own current text again on every resume.
        setText(getText());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer and the speech engine hold service connections until they are released.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        tts.shutdown();
        // Cleared only if it still points to this instance, since a newer instance may already
        // have set its own in onResume.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "text" and read back both by onCreate and by onRestoreInstanceState.
        outState.putString("text", getText());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String text = savedInstanceState.getString("text");
        // onCreate has already restored the same "text", so the calculator receives that value a
        // second time here.
        setText(text);
    }

    /**
     * Both accessors delegate to the calculator, so they need it to exist; onCreate builds it
     * before making its own setText call.
     */
    public String getText() {
        return calculator.getText();
    }

    public void setText(String text) {
        calculator.setText(text);
    }

    public void displayPrimaryScrollLeft(String text) {
        displayPrimary.setText(formatToDisplayMode(text));
        // New text changes the content width, so the scroll waits for the next layout pass. The
        // listener removes itself first so that it fires only once per call.
        hsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                hsv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                hsv.fullScroll(View.FOCUS_LEFT);
            }
        });
    }

    /**
     * Same as the left version, but it scrolls to the end so the newest input stays in view.
     */
    @SuppressWarnings("deprecation")
    public void displayPrimaryScrollRight(String text) {
        displayPrimary.setText(formatToDisplayMode(text));
        hsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                hsv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                hsv.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    public void displaySecondary(String text) {
        // The secondary display uses the same formatting, so ∞ and NaN are shown as words.
        displaySecondary.setText(formatToDisplayMode(text));
    }

    /**
     * Integer form of total * 100 / percent with truncation: (50, 200) gives 25 and (10, 3) gives
     * 333. A percent of 0 throws ArithmeticException, and total * 100 overflows an int once total
     * exceeds 21474836.
     */
    public int Percentage(int total, int percent) {

        int answer = 0;

        answer = total * 100 / percent;

        return answer;

    }

    /**
     * Reads the two percent operands, which must be whole numbers. For any other text it says
     * sorry, shows "Error" and returns false, so nothing is computed or saved.
     */
    private boolean readPercentOperands(String first, String second) {
        // p_num is assigned before the second parse, so after a failure it may already hold the
        // new left operand; every caller returns without computing in that case.
        try {
            p_num = Integer.valueOf(first);
            p_val = Integer.valueOf(second);
            return true;
        } catch (NumberFormatException e) {
            if(speech_value){
                speakOut("Sorry..");
            }
            displaySecondary.setText("Error");
            return false;
        }
    }

    /**
     * "total op percent%" in double arithmetic. With total 200 and percent 10: '/' gives
     * 200*100/10 = 2000.0, '*' gives 200*10/100 = 20.0, '+' gives 200 + 20 = 220.0, '-' gives
     * 200 - 20 = 180.0 (a percent of 0 with '/' gives an infinite result). Any other operator
     * returns 0.0.
     */
    public double Percentage(int total, int percent, char operator) {

        double answer = 0;

        switch (operator) {
            case '/':
                // 100d makes the whole expression double, so total 7 and percent 3 give 233.33…
                // instead of a truncated int.
                answer = total * 100d / percent;
                break;
            case '*':
                // Casting before the multiply keeps the fraction: 7 and 15 give 1.05, where int
                // arithmetic would give 1.
                answer = total * (double) percent / 100;
                break;
            case '+':
                answer = total + total * (double) percent / 100;
                break;
            case '-':
                answer = total - total * (double) percent / 100;
                break;

            default:
                break;
        }


        return answer;

    }

    /**
     * True when at least one ASCII letter appears anywhere; digits, spaces and symbols alone, or
     * an empty string, give false.
     */
    public boolean isAlpha(String name) {
        return name.matches(".*[a-zA-Z]+.*");
    }

    /**
     * Turns letter-plus-space tokens into function names with an open parenthesis, for example "s
     * 30" into "sin(30" and "l 100" into "log(100", then removes every space and spells out ∞ and
     * NaN. The tokens must be replaced before the spaces are removed, because each pattern needs
     * its trailing space.
     */
    private String formatToDisplayMode(String input) {

        input = input.replace("/", "/");
        input = input.replace("*", "*");
        input = input.replace("-", "-");
        input = input.replace("n ", "ln(");
        input = input.replace("l ", "log(");
        input = input.replace("√ ", "√(");
        input = input.replace("s ", "sin(");
        input = input.replace("c ", "cos(");
        input = input.replace("t ", "tan(");
        input = input.replace(" ", "");
        input = input.replace("∞", "Infinity");
        input = input.replace("NaN", "Undefined");
        return input;
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // Speech is always set to US English, whatever the device locale the recognizer uses.
            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Failures are only logged; speakOut keeps being called afterwards.
                Log.e("TTS", "Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed");
        }

    }

    private void speakOut(String s) {
        // QUEUE_FLUSH drops whatever is still being spoken, so each new call cuts off the previous
        // utterance during rapid key presses.
        tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }

    // ================================ Ad Mob Coding============================================
    RelativeLayout rel_ad_layout;
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    /**
     * Last resumed instance; it is static, and only the instance that set it clears it in
     * onDestroy.
     */
    public static Activity activity;

    private void AdMobConsent() {
        // the ad layout is always hidden; the consent flow below is never reached
        if (Settings.getInstance().getBoolean("REMOVE_ADS") || true) {
            rel_ad_layout=findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        } else {

            if (ConsentHelper.canShowAds(ActivityCalculator.this)) {

                if (Settings.getInstance().getBoolean("EEA_USER")) {

                    if (Settings.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        ConsentHelper.requestConsent(ActivityCalculator.this, activity);
                    }

                } else {
                    LoadAd();
                }
            } else {
                rel_ad_layout=findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        }
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The extras bundle is built every time but is attached only when
            // SHOW_NON_PERSONALIZE_ADS is set; the "npa" extra asks the AdMob adapter for
            // non-personalized ads.
            extras.putString("npa", "1");
            if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            admob_banner_view = findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);
        } catch (Exception e) {
            // Any failure while building or loading the request is only printed, and the screen
            // carries on without a banner.
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first and finish follows it; overridePendingTransition(0, 0) removes the exit
        // animation.
        BackScreen();
    }

    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }

    //====================================Ad Mob Coding======================================================

}
