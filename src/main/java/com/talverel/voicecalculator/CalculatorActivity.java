/*
 * Runs a calculator screen that takes input from keys and from speech, speaks key names and
 * results, and logs finished equations under the name "STANDARD". Key presses go to a Calculator
 * and its token list, while speech returns as text through onActivityResult, where word lists turn
 * it into expression text. Expressions of the form "a op b%" with one operator are sliced here by
 * string index, converted by readPercentOperands and computed by calculatePercent, without the
 * Calculator's evaluator. The handlers share bracketState, speechEnabled, operand1 and operand2.
 * The calculator is built at the end of onCreate, after every listener that uses it is attached.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import core.Calculator;
import core.DisplayLayoutListener;
import core.TokenList;
import o.HistoryDatabase;

/**
 * Passing this activity to the TextToSpeech constructor in onCreate makes onInit below its
 * start-up callback.
 */
public class CalculatorActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Stays null until the end of onCreate. Every click handler, onResume and the instance-state
     * methods read it.
     */
    public Calculator calculator;

    public TextView primaryDisplay;
    public TextView secondaryDisplay;
    public ScrollView displayScroll;
    public ImageView infoButton;
    public ImageView clearButton;
    public TextView allClearButton;
    public ImageView micButton;
    public ImageView speechToggle;
    /**
     * Tag given to startActivityForResult by the mic key and compared again in onActivityResult.
     */
    public int requestCode = 1;
    /**
     * operand1 and operand2 hold the two whole numbers of the last percent expression.
     * readPercentOperands writes them, and calculatePercent reads them straight after.
     */
    public int operand1;
    public int operand2;
    public String percentResult;
    public int percentMode = 0;
    public String spokenResult;
    /**
     * In onActivityResult, expression holds the previous result joined to the newly spoken text,
     * for example "12 + 3".
     */
    public String expression, savedPrimary;
    public CharSequence savedSecondary;
    public SharedPreferences prefs;
    /**
     * Static, so it outlives this instance. It takes the formatted value of each "=" evaluation
     * that finished without an exception.
     */
    public static String lastResult;
    public SharedPreferences.Editor prefsEditor;
    /**
     * 0 means the next () press opens a bracket and 1 means it closes one, so only one open
     * bracket is tracked at a time. AC, delete and the mic key (on an empty display) set it back
     * to 0.
     */
    public int bracketState = 0;
    public Animation pushAnimation;
    public HistoryDatabase history;
    public ArrayList<String> results;
    public SpeechRecognizer speechRecognizer;
    public RecognitionListener recognitionListener;
    public Intent voiceIntent;
    /**
     * Mirrors the "SPEECH" preference, which defaults to true. Every spoken cue in this class
     * checks it first.
     */
    public boolean speechEnabled;
    public TextToSpeech tts;
    /**
     * Set in onResume and cleared in onDestroy.
     */
    public static Activity currentActivity=null;

    public ArrayList<String> operators = new ArrayList<>(Arrays.asList("+","-","*", "/","^","!","%"));
    /**
     * The word lists hold what recognition returns for a wanted word. onActivityResult swaps any
     * spoken word found in a list for the symbol that list maps to, here "/".
     */
    public ArrayList<String> divideWords = new ArrayList<>(Arrays.asList("divided", "of","/*","wide","divide","device"));
    public ArrayList<String> oneWords = new ArrayList<>(Arrays.asList("want","won","one"));
    public ArrayList<String> twoWords = new ArrayList<>(Arrays.asList("to", "two","too","shoe","shoes","who"));
    public ArrayList<String> threeWords = new ArrayList<>(Arrays.asList("three", "tree","free","sri","re"));
    public ArrayList<String> fourWords = new ArrayList<>(Arrays.asList("for", "four","her","far","or"));
    public ArrayList<String> fiveWords = new ArrayList<>(Arrays.asList("pi", "fi","spy","sigh","sai","high","five","fight","i","sai"));
    public ArrayList<String> sixWords = new ArrayList<>(Arrays.asList("sex", "six","fix","fax","sucks","thicks"));
    public ArrayList<String> eightWords = new ArrayList<>(Arrays.asList("ate", "wait","eight"));
    /**
     * Every word here becomes "+". onActivityResult checks plusWords before bracketWords is ever
     * consulted.
     */
    public ArrayList<String> plusWords = new ArrayList<>(Arrays.asList("plus","place","press","ps2","phase","less","bless","pulse","flush","flash"));
    public ArrayList<String> minusWords = new ArrayList<>(Arrays.asList("minus"));
    public ArrayList<String> multiplyWords = new ArrayList<>(Arrays.asList("into","multiply", "multiplication","multiplied","x","X","times","time","*","by","byte","buy"));
    public ArrayList<String> hundredWords = new ArrayList<>(Arrays.asList("hundred","Android"));
    public ArrayList<String> thousandWords = new ArrayList<>(Arrays.asList("thousand","Heusen"));
    /**
     * In onActivityResult, lakhWords become five zeros, croreWords (which include "million") seven
     * and billionWords nine. Each is glued to the digits before it.
     */
    public ArrayList<String> lakhWords = new ArrayList<>(Arrays.asList("lac","lacs","lex","lakhs","likes","lake","luck","x","lap","lab","lock"));
    public ArrayList<String> croreWords = new ArrayList<>(Arrays.asList("million","crore"));
    public ArrayList<String> billionWords = new ArrayList<>(Arrays.asList("billion"));
    public ArrayList<String> bracketWords = new ArrayList<>(Arrays.asList("bracket", "breakup", "jacket","packet","brace","bless","dress"));
    public ArrayList<String> thirtyWords = new ArrayList<>(Arrays.asList("Turkey", "thirty"));
    public ArrayList<String> percentWords = new ArrayList<>(Arrays.asList("%", "percent", "percentage","version","person"));
    /**
     * Unlike the other lists, these words are replaced only as whole words. That matters because
     * entries such as "n" and "and" also occur inside other words.
     */
    public ArrayList<String> tenWords = new ArrayList<>(Arrays.asList("n", "ten", "dan","Van","ben","and","pen","can"));

    /**
     * Records the press through BackPressTracker, then closes this screen with finish().
     */
    @Override
    public void onBackPressed() {
        BackPressTracker.track();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // One animation instance is shared by every key that gives press feedback.
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        // The layout comes from layoutId, so a subclass can swap in its own layout. Every
        // findViewById below must come after this call.
        setContentView(layoutId());
        speechEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SPEECH", true);
        // The engine starts up asynchronously, and onInit reports when it is ready and sets its
        // language.
        tts = new TextToSpeech(this, this);
        primaryDisplay = findViewById(R.id.display_primary);
        secondaryDisplay = findViewById(R.id.display_secondary);
        displayScroll = findViewById(R.id.display_hsv);
        micButton = findViewById(R.id.voice_mic);
        speechToggle=findViewById(R.id.speech);
        clearButton = findViewById(R.id.buttonC);
        allClearButton = findViewById(R.id.buttonAC);

        infoButton=findViewById(R.id.info_btn);

        // Makes the speaker icon match the stored setting before the first toggle.
        if (speechEnabled) {
            speechToggle.setImageResource(R.drawable.speaker);
        } else {
            speechToggle.setImageResource(R.drawable.speaker_off);
        }

        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                    view.startAnimation(pushAnimation);
                    Intent intent = new Intent(CalculatorActivity.this, HelpActivity.class);
                    CalculatorActivity.this.startActivity(intent);
                }
        });

        // Each press flips speechEnabled and its icon together, then writes the new value with
        // commit, which saves it at once, so the next onCreate reads the same state.
        speechToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                if (speechEnabled) {
                    speechToggle.setImageResource(R.drawable.speaker_off);
                    speechEnabled = false;

                } else {
                    speechToggle.setImageResource(R.drawable.speaker);
                    speechEnabled = true;
                }

                final SharedPreferences.Editor ed=PreferenceManager.getDefaultSharedPreferences(CalculatorActivity.this).edit();
                ed.putBoolean("SPEECH",speechEnabled);
                ed.commit();
            }
        });

        history = new HistoryDatabase(this);


        // The order of this array does not matter, because each listener takes its digit from the
        // button's label.
        final TextView[] NUMBER_BUTTONS = {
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

        // Holds the label captured when the listener is attached. The label is spoken as it is,
        // and only its first character goes to the calculator.
        class NumberButtonClickListener implements View.OnClickListener {
            private String buttonText;

            NumberButtonClickListener(String buttonText) {
                this.buttonText = buttonText;
            }

            public void onClick(View view) {
                calculator.appendDigit(buttonText.charAt(0));
                if (speechEnabled)
                    speakMessage(CalculatorActivity.this, buttonText);
            }
        }

        // Each button's first label character is the digit that gets appended.
        for (int i = 0; i < NUMBER_BUTTONS.length; i++) {
            String buttonText = (String) NUMBER_BUTTONS[i].getText();
            NUMBER_BUTTONS[i].setOnClickListener(new NumberButtonClickListener(buttonText));
        }

        // AC clears the calculator text and the bracket state together, so the next () press opens
        // a fresh bracket.
        allClearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                calculator.setText("");
                if (speechEnabled)
                    speakMessage(CalculatorActivity.this, "All Clear");
                bracketState = 0;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                // numbers lose their last character, any other token is removed whole
                if (calculator.tokens.getLast().length() > 1
                        && (calculator.tokens.isNumeric(0) || calculator.tokens.getLast().charAt(0) == '-')) {
                    calculator.tokens.removeLastChar();
                } else {
                    calculator.tokens.removeLast();
                }
                calculator.updateDisplay();
                if (speechEnabled)
                    speakMessage(CalculatorActivity.this, "Delete");
                // After a delete, the next () press opens a bracket again, even if the deleted
                // token was not the bracket.
                if (bracketState == 1) {
                    bracketState = 0;
                }

                // Both displays are copied only when both hold text, so an empty display never
                // overwrites an earlier snapshot.
                if (primaryDisplay.length() != 0 && secondaryDisplay.length() != 0) {

                    savedPrimary = primaryDisplay.getText().toString();
                    savedSecondary = secondaryDisplay.getText().toString();
                }
            }
        });

        BaseInputConnection textFieldInputConnection = new BaseInputConnection(primaryDisplay, true);

        // Keys present in every layout. The label read from each one decides which branch of
        // OperatorButtonClickListener runs.
        final TextView[] SPECIAL_BUTTONS = {
                findViewById(R.id.button_percent),
                findViewById(R.id.button_add),
                findViewById(R.id.button_subtract),
                findViewById(R.id.button_multiply),
                findViewById(R.id.button_divide),
                findViewById(R.id.button_decimal),
                findViewById(R.id.button_equals)
        };

        class OperatorButtonClickListener implements View.OnClickListener {

            private String buttonText;
            private String leftText;
            public OperatorButtonClickListener(String buttonText) {
                this.buttonText = buttonText;
            }

            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                // Scientific function keys pass a one-letter code to appendFunction. formatDisplay
                // shows a code followed by a space as the function name, for example "s " as
                // "sin(".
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

                    // A trailing point is dropped first, so "5." followed by "!" gives "5!". A "!"
                    // is added only after an operand and is otherwise ignored.
                    if (calculator.tokens.getLast().endsWith(".")) {
                        calculator.tokens.removeLastChar();
                    }
                    if (calculator.tokens.isOperand(0)) {
                        calculator.tokens.add("!");
                    }
                    calculator.updateDisplay();

                } else if (buttonText.equals("I")) {

                    calculator.appendConstant('I');

                } else if (buttonText.equals("e")) {

                    calculator.appendConstant('e');

                } else if (buttonText.equals("^")) {

                    calculator.appendOperator('^');

                } else if (buttonText.equals("()")) {
                    // Opening: a trailing point is removed, and a value in front gets a "*", so
                    // tokens "5" become "5 * (".
                    if (bracketState == 0) {
                        if (calculator.tokens.getLast().endsWith(".")) {
                            calculator.tokens.removeLastChar();
                        }
                        if (calculator.tokens.getLast().equals("-") && calculator.tokens.isNumeric(0)) {
                            calculator.tokens.appendToLast('(');
                        } else {
                            // an opening bracket right after a value means multiplication
                            if (calculator.tokens.isOperand(0)) {
                                calculator.tokens.add("*");
                            }
                            calculator.tokens.add("(");
                        }
                        calculator.updateDisplay();
                        bracketState = 1;
                        // The new bracket state is written to the "BRACKET" preference with commit
                        // on every press, both when opening and when closing.
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("BRACKET", bracketState);
                        prefsEditor.commit();
                    } else {
                        // Closing appends ")" without looking at the last token.
                        calculator.tokens.add(")");
                        calculator.updateDisplay();
                        bracketState = 0;
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("BRACKET", bracketState);
                        prefsEditor.commit();
                    }


                }  else if (buttonText.equals("A")) {

                    calculator.appendFunction('A');

                } else if (buttonText.equals("÷")) {
                    // Each operator key speaks its name first, if speech is on, and then passes
                    // the ASCII operator to appendOperator.
                    if (CalculatorActivity.this.speechEnabled) {
                        CalculatorActivity.speakMessage(CalculatorActivity.this, "divide");
                    }

                    calculator.appendOperator('/');

                } else if (buttonText.equals("×")) {

                    if (CalculatorActivity.this.speechEnabled) {
                        CalculatorActivity.speakMessage(CalculatorActivity.this, "multiply");
                    }

                    calculator.appendOperator('*');


                } else if (buttonText.equals("%")) {

                    // After the '%' is appended, the text of the primary display is sliced and the
                    // percent result goes straight to the secondary display. Unlike "=", this
                    // branch does not speak the result or store it in history.
                    if (speechEnabled) {
                        CalculatorActivity.speakMessage(CalculatorActivity.this, "Percent");
                    }
                    calculator.appendOperator('%');
                    percentMode = 1;


                    if (percentMode ==1) {

                        if (primaryDisplay.length() != 0) {
                            String expression = primaryDisplay.getText().toString();
                            // The same first-operator order and single-operator rule as the "="
                            // path. The right operand ends at the first '%'; a '%' before the
                            // operator leaves it empty, which shows "Error".
                            if (expression.contains("*")) {
                                // A display with more than one '*' leaves the secondary display
                                // unchanged. Example: "200*10%" gives left "200" and right "10",
                                // and calculatePercent then shows "20.0".
                                if (countOperator('*', expression) == 1) {
                                    leftText = expression.substring(0, expression.indexOf('*'));
                                    String rText = expression.substring(expression.indexOf('*') + 1, Math.max(expression.indexOf('*') + 1, expression.indexOf('%')));
                                    try {
                                        // An empty or non-integer part, such as "2.5", throws
                                        // here, shows "Error" and ends the click.
                                        operand1 = Integer.valueOf(leftText.toString());
                                        operand2 = Integer.valueOf(rText.toString());

                                    } catch (NumberFormatException nfe) {
                                        if (CalculatorActivity.this.speechEnabled) {
                                            speakMessage(CalculatorActivity.this, "Sorry..");
                                        }
                                        secondaryDisplay.setText("Error");
                                        nfe.printStackTrace();
                                        return;
                                    }

                                    double result = calculatePercent(operand1, operand2, '*');
                                    secondaryDisplay.setText(String.valueOf(result));
                                }
                            } else if (expression.contains("+")) {
                                if (countOperator('+', expression) == 1) {
                                    leftText = expression.substring(0, expression.indexOf('+'));
                                    String rText = expression.substring(expression.indexOf('+') + 1, Math.max(expression.indexOf('+') + 1, expression.indexOf('%')));
                                    try {
                                        operand1 = Integer.valueOf(leftText.toString());
                                        operand2 = Integer.valueOf(rText.toString());

                                    } catch (NumberFormatException nfe) {
                                        if (CalculatorActivity.this.speechEnabled) {
                                            speakMessage(CalculatorActivity.this, "Sorry..");
                                        }
                                        secondaryDisplay.setText("Error");
                                        nfe.printStackTrace();
                                        return;
                                    }

                                    double result = calculatePercent(operand1, operand2, '+');
                                    secondaryDisplay.setText(String.valueOf(result));
                                }
                            } else if (expression.contains("-")) {
                                if (countOperator('-', expression) == 1) {
                                    leftText = expression.substring(0, expression.indexOf('-'));
                                    String rText = expression.substring(expression.indexOf('-') + 1, Math.max(expression.indexOf('-') + 1, expression.indexOf('%')));
                                    try {
                                        operand1 = Integer.valueOf(leftText.toString());
                                        operand2 = Integer.valueOf(rText.toString());

                                    } catch (NumberFormatException nfe) {
                                        if (CalculatorActivity.this.speechEnabled) {
                                            speakMessage(CalculatorActivity.this, "Sorry..");
                                        }
                                        secondaryDisplay.setText("Error");
                                        nfe.printStackTrace();
                                        return;
                                    }

                                    double result = calculatePercent(operand1, operand2, '-');
                                    secondaryDisplay.setText(String.valueOf(result));
                                }
                            } else if (expression.contains("/")) {
                                // Example: "50/200%" gives 50 × 100 / 200, which is "25.0".
                                if (countOperator('/', expression) == 1) {
                                    leftText = expression.substring(0, expression.indexOf('/'));
                                    String rText = expression.substring(expression.indexOf('/') + 1, Math.max(expression.indexOf('/') + 1, expression.indexOf('%')));
                                    try {
                                        operand1 = Integer.valueOf(leftText.toString());
                                        operand2 = Integer.valueOf(rText.toString());

                                    } catch (NumberFormatException nfe) {
                                        if (CalculatorActivity.this.speechEnabled) {
                                            speakMessage(CalculatorActivity.this, "Sorry..");
                                        }
                                        secondaryDisplay.setText("Error");
                                        nfe.printStackTrace();
                                        return;
                                    }

                                    double result = calculatePercent(operand1, operand2, '/');
                                    secondaryDisplay.setText(String.valueOf(result));
                                }
                            } else {
                                if (CalculatorActivity.this.speechEnabled) {
                                    speakMessage(CalculatorActivity.this, "Sorry..");
                                }
                                secondaryDisplay.setText("Error");
                            }

                        }
                    }
                } else if (buttonText.equals("\u2212")) {

                    if (CalculatorActivity.this.speechEnabled) {
                        CalculatorActivity.speakMessage(CalculatorActivity.this, "minus");
                    }

                    calculator.appendOperator('-');

                } else if (buttonText.equals("+")) {

                    if (CalculatorActivity.this.speechEnabled) {
                        CalculatorActivity.speakMessage(CalculatorActivity.this, "plus");
                    }
                    calculator.appendOperator('+');

                } else if (buttonText.equals(".")) {
                    // The point key speaks "point", if speech is on, and then fixes the last token
                    // up directly.
                    if (CalculatorActivity.this.speechEnabled) {
                        CalculatorActivity.speakMessage(CalculatorActivity.this, "point");
                    }
                    // a point without a digit before it gets a leading zero
                    if (!Character.isDigit(calculator.tokens.lastChar())) {
                        calculator.appendDigit('0');
                    }
                    // The point is added only if the last token has none yet, so pressing it twice
                    // still gives a single point.
                    if (!calculator.tokens.getLast().contains(".")) {
                        calculator.tokens.appendToLast('.');
                    }
                    calculator.updateDisplay();

                } else if (buttonText.equals("=") && !currentText().equals("")) {
                    // Percent handling applies only when the display holds '%'. The first of '*',
                    // '+', '-', '/' found in the display decides the path, in that order. Example:
                    // "200*10%" shows 20.0, speaks "=20.0" and stores "200*10% = 20.0".
                    if (primaryDisplay.getText().toString().contains("%") && primaryDisplay.getText().toString().contains("*") && primaryDisplay.length() != 0) {
                        String expression = primaryDisplay.getText().toString();

                        if (countOperator('*', expression) == 1) {
                            leftText = expression.substring(0, expression.indexOf('*'));
                            String rText = expression.substring(expression.indexOf('*') + 1, Math.max(expression.indexOf('*') + 1, expression.indexOf('%')));
                            // On a false return, "Error" is already shown and nothing is computed,
                            // spoken or stored.
                            if (!readPercentOperands(leftText, rText)) return;
                            double result = calculatePercent(operand1, operand2, '*');
                            secondaryDisplay.setText(String.valueOf(result));
                            if (speechEnabled)
                                speakMessage(CalculatorActivity.this, "=" + result);

                            final String calcName = "STANDARD";
                            String expression1 = primaryDisplay.getText().toString();
                            String result1 = String.valueOf(result);
                            String equation = expression1 + " = " + result1;

                            // Every history entry in this class uses the name "STANDARD", which is
                            // also the name the history key passes to HistoryActivity.
                            history.insert(calcName, equation);
                        }

                    } else if (primaryDisplay.getText().toString().contains("%") && primaryDisplay.getText().toString().contains("+") && primaryDisplay.length() != 0) {
                        String expression = primaryDisplay.getText().toString();

                        if (countOperator('+', expression) == 1) {
                            leftText = expression.substring(0, expression.indexOf('+'));
                            String rText = expression.substring(expression.indexOf('+') + 1, Math.max(expression.indexOf('+') + 1, expression.indexOf('%')));
                            if (!readPercentOperands(leftText, rText)) return;
                            // Example: "50+10%" gives 50 + 50 × 10 / 100, which is 55.0.
                            double result = calculatePercent(operand1, operand2, '+');

                            secondaryDisplay.setText(String.valueOf(result));
                            if (speechEnabled)
                                speakMessage(CalculatorActivity.this, "=" + result);

                            final String calcName = "STANDARD";
                            String expression1 = primaryDisplay.getText().toString();
                            String result1 = String.valueOf(result);
                            String equation = expression1 + " = " + result1;

                            history.insert(calcName, equation);
                        }

                    } else if (primaryDisplay.getText().toString().contains("%") && primaryDisplay.getText().toString().contains("-") && primaryDisplay.length() != 0) {
                        String expression = primaryDisplay.getText().toString();

                        // Example: "100-20%" gives left "100" and right "20", so the result is 100
                        // − 20 = 80.0.
                        leftText = expression.substring(0, expression.indexOf('-'));
                        String rText = expression.substring(expression.indexOf('-') + 1, Math.max(expression.indexOf('-') + 1, expression.indexOf('%')));
                        if (!readPercentOperands(leftText, rText)) return;
                        double result = calculatePercent(operand1, operand2, '-');
                        secondaryDisplay.setText(String.valueOf(result));
                        if (speechEnabled)
                            speakMessage(CalculatorActivity.this, "=" + result);

                        final String calcName = "STANDARD";
                        String expression1 = primaryDisplay.getText().toString();
                        String result1 = String.valueOf(result);
                        String equation = expression1 + " = " + result1;

                        history.insert(calcName, equation);

                    } else if (primaryDisplay.getText().toString().contains("%") && primaryDisplay.getText().toString().contains("/") && primaryDisplay.length() != 0) {
                        String expression = primaryDisplay.getText().toString();

                        if (countOperator('/', expression) == 1) {
                            leftText = expression.substring(0, expression.indexOf('/'));
                            String rText = expression.substring(expression.indexOf('/') + 1, Math.max(expression.indexOf('/') + 1, expression.indexOf('%')));
                            if (!readPercentOperands(leftText, rText)) return;
                            // Example: "50/200%" gives 50 × 100 / 200, which is 25.0, the share of
                            // 200 that 50 makes up.
                            double result = calculatePercent(operand1, operand2, '/');
                            secondaryDisplay.setText(String.valueOf(result));
                            if (speechEnabled)
                                speakMessage(CalculatorActivity.this, "=" + result);

                            final String calcName = "STANDARD";
                            String expression1 = primaryDisplay.getText().toString();
                            String result1 = String.valueOf(result);
                            String equation = expression1 + " = " + result1;

                            history.insert(calcName, equation);
                        }

                    } else {
                        // The entry is spoken and stored before evaluation, from the two displays
                        // as they stand, so the recorded result is the secondary display's text at
                        // that moment.
                        if (speechEnabled)
                            speakMessage(CalculatorActivity.this, "=" + secondaryDisplay.getText().toString());

                        final String calcName = "STANDARD";
                        String expression = primaryDisplay.getText().toString();
                        String result = secondaryDisplay.getText().toString();
                        String equation = expression + " = " + result;

                        history.insert(calcName, equation);

                        // evaluate the expression, show it as the new input and keep it as the only token
                        String evaluated = "Error";
                        try {
                            // If evaluate or format throws, evaluated stays "Error" and lastResult
                            // keeps its earlier value, because the chained assignment never
                            // completes.
                            evaluated = lastResult = calculator.evaluator.format(calculator.evaluator.evaluate(calculator.getText()));
                        } catch (Exception e) {
                        }
                        // The displays are updated through the Calculator's activity reference.
                        // The evaluated value is formatted into the primary display, the secondary
                        // display is emptied, and a DisplayLayoutListener is attached to the
                        // scroll view's tree observer.
                        CalculatorActivity activity = calculator.activity;
                        activity.primaryDisplay.setText(activity.formatDisplay(evaluated));
                        activity.displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new DisplayLayoutListener(activity));
                        activity.secondaryDisplay.setText(activity.formatDisplay(""));
                        // A fresh token list replaces the old one. An infinite or NaN result
                        // leaves it empty, so the next key starts over. Any other text, "Error"
                        // included, becomes the only token.
                        calculator.tokens = new TokenList();
                        if (!evaluated.contains("\u221e") && !evaluated.contains("Infinity") && !evaluated.contains("NaN")) {
                            calculator.tokens.add(evaluated);
                        }
                    }


                } else {
                    // Reached by any label not matched above, and by "=" when the calculator text
                    // is empty.
                    calculator.setText("Error..");
                }

            }
        }

        for (int i = 0; i < SPECIAL_BUTTONS.length; i++) {
            String buttonText = (String) SPECIAL_BUTTONS[i].getText();
            SPECIAL_BUTTONS[i].setOnClickListener(new OperatorButtonClickListener(buttonText));
        }

        // The scientific layout's keys (sin, cos, tan, ln, log, !, I, e, ^, (), A) reach the same
        // listener; the standard layout has none of them.
        final int[] SCIENTIFIC_BUTTONS = {R.id.button_sin, R.id.button_cos, R.id.button_tan, R.id.button_ln,
                R.id.button_log, R.id.button_factorial, R.id.button_pi, R.id.button_e, R.id.button_power,
                R.id.button_bracket, R.id.button_root};
        // findViewById returns null for keys the current layout lacks, so only the keys that exist
        // get a listener.
        for (int id : SCIENTIFIC_BUTTONS) {
            TextView key = findViewById(id);
            if (key != null) {
                key.setOnClickListener(new OperatorButtonClickListener((String) key.getText()));
            }
        }

        micButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(pushAnimation);

                // An empty display cannot hold an open bracket, so the bracket state is reset
                // before listening.
                if (primaryDisplay.getText().length() == 0) {
                    bracketState = 0;
                }

                // A new recognizer is created on every press, and the one before it is released.
                // recognitionListener is assigned later in onCreate, but before any click can
                // happen, so it is set by then.
                if (speechRecognizer != null) {
                    speechRecognizer.destroy();
                }
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
                speechRecognizer.setRecognitionListener(recognitionListener);

                // The recognition language follows the device locale as a language tag. Spoken
                // replies use US English, set in onInit.
                voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                voiceIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
                voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Voice Calculator...");
                // The same intent starts the in-app recognizer and also launches the system
                // recognition activity. Text reaches the calculator only through onActivityResult,
                // while recognitionListener just logs its matches.
                speechRecognizer.startListening(voiceIntent);
                try {
                    // If no activity can take the intent, starting it throws. The catch shows a
                    // short toast instead of letting the click fail.
                    startActivityForResult(voiceIntent, requestCode);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_SHORT).show();
                }


            }

        });


        // Every callback is empty except onResults, which writes the match list to the debug log
        // and changes nothing on screen.
        recognitionListener = new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onResults(Bundle bundle) {

                //getting all the matches
                ArrayList<String> matches = bundle
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                Log.d("SPEECH RESULTS", ">>> onResults" + matches.toString() );
            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }

        };




        // Opens the history screen with the same "STANDARD" name that every insert in this class
        // uses.
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                final String calcName = "STANDARD";
                Intent intent = new Intent(CalculatorActivity.this, HistoryActivity.class);
                intent.putExtra("calcName", calcName);
                CalculatorActivity.this.startActivity(intent);
            }
        });



        calculator = new Calculator(this);
        // On recreation, the text stored by onSaveInstanceState is put back here, and
        // onRestoreInstanceState puts it back again later.
        if (savedInstanceState != null) {
            String savedText = savedInstanceState.getString("text");
            calculator.setText(savedText);
        }

        // A missing key reads as 5 and is left as it is. Only a stored value of exactly 0 is
        // changed to -1, and apply writes it in the background.
        int launches = sharedPreferences.getInt("launch_count", 5);
        if (launches == 0) {
            final SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putInt("launch_count", -1);
            ed.apply();
        }
    }

    /**
     * Only the calculator's text is saved. bracketState, percentMode and the other fields start
     * from their initial values on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", currentText());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedText = savedInstanceState.getString("text");
        calculator.setText(savedText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so it points at the instance most recently brought to the front.
        currentActivity=CalculatorActivity.this;
        // The calculator's current text is passed back into its own setText when the screen
        // returns.
        calculator.setText(currentText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recognizer and the speech engine hold service connections until they are released.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        tts.shutdown();
        // Cleared only while it still points at this instance, so a newer instance that has
        // already resumed keeps its reference.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /**
     * The layout onCreate shows; ScientificCalActivity shows the one with the scientific keys.
     */
    public int layoutId() {
        return R.layout.activity_calculator;
    }

    /**
     * This is the calculator's own text, which is what gets saved and restored, not the formatted
     * text of the displays.
     */
    public String currentText() {
        return calculator.getText();
    }

    public void setSecondaryText(String secondaryText) {
        secondaryDisplay.setText(formatDisplay(secondaryText));
    }

    public final String formatDisplay(String displayText) {
        displayText = displayText
                .replace("/", "/")
                .replace("*", "*")
                .replace("-", "-")
                .replace("n ", "ln(")
                .replace("l ", "log(")
                .replace("\u221a ", "\u221a(")
                .replace("s ", "sin(")
                .replace("c ", "cos(")
                .replace("t ", "tan(")
                .replace(" ", "")
                .replace("\u221e", "Infinity")
                .replace("NaN", "Undefined");
        return displayText;
    }

    /**
     * Counts operator outside double-quoted stretches. Examples: ('*', "200*10%") gives 1, ('+',
     * "1+2+3") gives 2, ('+', "\"+\"") gives 0, and an empty string gives 0. Counts made inside a
     * quote that is never closed are added at the last character, so ('+', "\"++x") gives 2.
     */
    public static int countOperator(char operator, String operand) {
        char[] ch = operand.toCharArray();
        boolean isInString = false;
        int countOutsideString = 0; // find count of character operator outside of String
        int countInsideString = 0; // find count of character operator inside of String

        for (int i = 0; i < operand.length(); i++) {
            // The last character always counts if it equals operator, even inside a quote, unless
            // it is itself a '"'.
            if (i == operand.length() - 1 && ch[i] != '"') { //if i reached last character of operand and its not "
                countOutsideString += countInsideString;
                if (ch[i] == operator)
                    countOutsideString++;
            } else if (ch[i] == operator && isInString == false) { //if a operator occurs outside of the String (i.e, not between "" )
                countOutsideString++;
            } else if (ch[i] == operator && isInString == true) {  //if a operator occurs inside of the String
                countInsideString++;
            } else if (ch[i] == '"' && isInString == true) { //if a " occurs and isInString is true; we reset countInsideString to 0.
                countInsideString = 0;
                isInString = false;
            } else if (ch[i] == '"' && isInString == false) { //if a " occurs and isInString is false
                isInString = true;
            }
        }

        return countOutsideString;
    }

    /**
     * Reads the two percent operands, which must be whole numbers. For any other text it says
     * sorry, shows "Error" and returns false, so nothing is computed or saved.
     */
    private boolean readPercentOperands(String left, String right) {
        try {
            // Integer.valueOf rejects "", "2.5" and values outside the int range, all of which go
            // to the catch. A signed value such as "-3" is accepted.
            operand1 = Integer.valueOf(left);
            operand2 = Integer.valueOf(right);
            return true;
        } catch (NumberFormatException nfe) {
            if (speechEnabled) {
                speakMessage(this, "Sorry..");
            }
            secondaryDisplay.setText("Error");
            return false;
        }
    }

    /**
     * "o1 op o2%" in double arithmetic: '*' gives o1*o2/100 (200 * 5% = 10), '+' gives
     * o1 + o1*o2/100 (50 + 10% = 55), '-' gives o1 - o1*o2/100, '/' gives o1*100/o2 (an o2 of zero
     * gives an infinite result).
     */
    public double calculatePercent(int o1, int o2, char operator) {
        // Any operator other than the four gives 0.
        double result = 0;

        if (operator == '/') {
            // 100d turns the arithmetic into doubles, so o1 × 100 cannot overflow an int, and an
            // o2 of 0 gives an infinite result, not an exception.
            result = o1 * 100d / o2;
        } else if (operator == '*') {
            // Casting o2 to double before multiplying keeps o1 × o2 from overflowing the int
            // range.
            result = o1 * (double) o2 / 100d;
        } else if (operator == '+') {
            result = o1 + o1 * (double) o2 / 100d;
        } else if (operator == '-') {
            result = o1 - o1 * (double) o2 / 100d;
        }

        return result;
    }

    /**
     * Static, and takes the activity explicitly, so the anonymous and local listener classes can
     * call it with CalculatorActivity.this.
     */
    public static void speakMessage(CalculatorActivity calculatorActivity, String buttonText) {

        // QUEUE_FLUSH drops anything still queued or playing, so quick key presses speak only the
        // latest label.
        calculatorActivity.tts.speak(buttonText, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed");
        }

    }


    /**
     * Same call as speakMessage, for code that already runs on this instance.
     */
    public final void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Turns the system recognizer's best match into expression text, then either shows an error,
     * starts a new calculation or continues from the last result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stops the in-app recognizer that the mic key started alongside the system activity. Any
        // exception, including a null recognizer when the mic was never pressed, is ignored.
        try {
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
        } catch (Exception e) {

        }

        if (requestCode == this.requestCode && resultCode == RESULT_OK) {

            // The list is ordered best match first, and only the first entry is used.
            results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            String spokenText = results.get(0);
            // The words are split on single spaces. Each one found in a list is then replaced
            // throughout the whole text, and every list except tenWords uses String.replace, which
            // also swaps the word where it appears inside other words.
            ArrayList<String> searchList = new ArrayList<String>
                    (Arrays.asList(spokenText.split(" ")));

            // Trace: "two plus three" becomes "2 plus three", then "2 + three", then "2 + 3". The
            // lists are checked in the fixed order below for every word.
            for (int i = 0; i < searchList.size(); i++) {

                if (oneWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "1");
                if (twoWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "2");
                if (threeWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "3");
                if (fourWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "4");
                if (fiveWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "5");
                if (sixWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "6");
                if (eightWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "8");
                // Only the whole word is swapped, so "and" inside "thousand" stays as it is.
                if (tenWords.contains(searchList.get(i)))
                    spokenText = spokenText.replaceAll("\\b" + searchList.get(i) + "\\b", "10");
                if (plusWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "+");
                if (minusWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "-");
                if (multiplyWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "*");
                if (divideWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "/");
                if (hundredWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "00");
                if (thousandWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "000");
                // Example: "5 lac" becomes "5  00000" with two spaces, and the regex then removes
                // the double space between the word boundaries, giving "500000". The crore and
                // billion replacements work the same way.
                if (lakhWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), " 00000").replaceAll("\\s*\\b  \\b\\s*","");
                if (croreWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), " 0000000").replaceAll("\\s*\\b  \\b\\s*","");
                if (billionWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), " 000000000").replaceAll("\\s*\\b  \\b\\s*","");
                if (thirtyWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "30");
                if (percentWords.contains(searchList.get(i)))
                    spokenText = spokenText.replace(searchList.get(i), "%");
            }
            // "divided by" and "multiplied by" give "/ *" and "* *": the "by" adds no operator.
            spokenText = spokenText.replaceAll("([*/])\\s*\\*", "$1");

            // letters left over mean the speech could not be turned into an expression
            if (spokenText.matches(".*[a-zA-Z]+.*")) {
                if (speechEnabled) {
                    tts.speak("Didn't get voice try again", TextToSpeech.QUEUE_FLUSH, null);}
                Toast.makeText(this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();
            } else if (primaryDisplay.length() == 0) {

                // Kept so the primary display can show the spoken line after the percent result is
                // set.
                spokenResult = spokenText;
                if (spokenText.contains("%")) {

                    // The same order applies as for "=": '*', then '+', then '-', then '/'. Text
                    // with more than one of the chosen operator changes nothing at all.
                    if (spokenText.contains("*")) {

                        if (countOperator('*', spokenText) == 1) {

                            // Spaces are stripped before splitting. Example: "200 * 10%" gives
                            // left "200" and right "10". The right operand runs up to the first
                            // '%', and is empty when that '%' comes before the operator.
                            String expression = spokenText.replaceAll("\\s", "");
                            String leftText = expression.substring(0, expression.indexOf('*'));
                            String rText = expression.substring(expression.indexOf('*') + 1, Math.max(expression.indexOf('*') + 1, expression.indexOf('%')));
                            if (leftText.toString().length() != 0 && rText.toString().length() != 0) {

                                if (!readPercentOperands(leftText, rText)) return;
                                // Example: "200 * 10%" gives "20.0", which goes into the
                                // calculator text. The primary display is then overwritten with
                                // the spoken line itself.
                                percentResult = String.valueOf(calculatePercent(operand1, operand2, '*'));

                                calculator.setText(percentResult.toString());
                                primaryDisplay.setText(spokenResult);


                            } else {
                                // An empty side, as in "* 10%" or "200 *%", gives "Error...". The
                                // '*' and '+' paths do this without speaking.
                                calculator.setText("Error...");
                            }
                        }

                    } else if (spokenText.contains("+")) {
                        if (countOperator('+', spokenText) == 1) {

                            String expression = spokenText.replaceAll("\\s", "");
                            String leftText = expression.substring(0, expression.indexOf('+'));
                            String rText = expression.substring(expression.indexOf('+') + 1, Math.max(expression.indexOf('+') + 1, expression.indexOf('%')));
                            if (leftText.toString().length() != 0 && rText.toString().length() != 0) {

                                if (!readPercentOperands(leftText, rText)) return;
                                percentResult = String.valueOf(calculatePercent(operand1, operand2, '+'));

                                calculator.setText(percentResult.toString());
                                primaryDisplay.setText(spokenResult);


                            } else {
                                calculator.setText("Error...");
                            }
                        }

                    } else if (spokenText.contains("-")) {
                        if (countOperator('-', spokenText) == 1) {

                            String expression = spokenText.replaceAll("\\s", "");
                            String leftText = expression.substring(0, expression.indexOf('-'));
                            String rText = expression.substring(expression.indexOf('-') + 1, Math.max(expression.indexOf('-') + 1, expression.indexOf('%')));
                            if (leftText.toString().length() != 0 && rText.toString().length() != 0) {

                                if (!readPercentOperands(leftText, rText)) return;
                                percentResult = String.valueOf(calculatePercent(operand1, operand2, '-'));

                                calculator.setText(percentResult.toString());
                                primaryDisplay.setText(spokenResult);


                            } else {
                                if (speechEnabled)
                                    speak("Sorry...");
                                calculator.setText("Error...");
                            }
                        }
                    } else if (spokenText.contains("/")) {
                        if (countOperator('/', spokenText) == 1) {

                            String expression = spokenText.replaceAll("\\s", "");
                            String leftText = expression.substring(0, expression.indexOf('/'));
                            String rText = expression.substring(expression.indexOf('/') + 1, Math.max(expression.indexOf('/') + 1, expression.indexOf('%')));
                            if (leftText.toString().length() != 0 && rText.toString().length() != 0) {

                                // Of the four new percent paths, only '/' also speaks and stores
                                // the equation, using whatever the displays hold after setText.
                                if (!readPercentOperands(leftText, rText)) return;
                                double result = calculatePercent(operand1, operand2, '/');
                                calculator.setText(String.valueOf(result));
                                if (speechEnabled)
                                    speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());

                                final String calcName = "STANDARD";
                                String expression1 = primaryDisplay.getText().toString();
                                String result1 = secondaryDisplay.getText().toString();
                                String equation = expression1 + " = " + result1;

                                history.insert(calcName, equation);

                            } else {
                                if (speechEnabled)
                                    speak("Sorry...");
                                calculator.setText("Error...");
                            }
                        }
                    }
                } else {

                    // Ordinary spoken expressions go to the calculator unchanged. The spoken reply
                    // and the history entry are then read back from the displays.
                    calculator.setText(spokenText);
                    if (speechEnabled)
                        speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());

                    final String calcName = "STANDARD";
                    String expression1 = primaryDisplay.getText().toString();
                    String result1 = secondaryDisplay.getText().toString();
                    String equation = expression1 + " = " + result1;

                    history.insert(calcName, equation);
                }


            } else if (primaryDisplay.length() != 0 && secondaryDisplay.length() != 0) {
                savedPrimary = primaryDisplay.getText().toString();
                savedSecondary = secondaryDisplay.getText().toString();

                // Example: secondary "12" and spoken "+ 3" give "12 + 3". The spoken text is
                // appended to the previous result, not to the previous expression.
                expression = savedSecondary + " " + spokenText;


                calculator.setText(expression);

                savedPrimary = expression + " ";

                // Percent handling needs exactly one '%' across the joined text.
                if (countOperator('%', savedPrimary) == 1 && primaryDisplay.length() != 0) {
                    String primaryText = primaryDisplay.getText().toString();
                    if (primaryText.contains("%")) {

                        if (primaryText.contains("*")) {

                            // The operator count is taken from the spoken text, but the operands
                            // are sliced from the primary display as it stands after
                            // setText(expression). Example: secondary "200" and spoken "* 10%"
                            // give 20.0.
                            if (countOperator('*', spokenText) == 1) {

                                String expression2 = primaryText.replaceAll("\\s", "");
                                String leftText = expression2.substring(0, expression2.indexOf('*'));
                                String rText = expression2.substring(expression2.indexOf('*') + 1, Math.max(expression2.indexOf('*') + 1, expression2.indexOf('%')));
                                if (leftText.toString().length() != 0 && rText.toString().length() != 0) {

                                    if (!readPercentOperands(leftText, rText)) return;
                                    percentResult = String.valueOf(calculatePercent(operand1, operand2, '*'));

                                    calculator.setText(percentResult.toString());
                                    // After the result is set, the primary display is replaced
                                    // with the joined expression, and that expression is what gets
                                    // spoken and stored with the secondary display's text.
                                    primaryDisplay.setText(expression);

                                    if (speechEnabled)
                                        speak(expression + "=" + secondaryDisplay.getText().toString());

                                    final String calcName = "STANDARD";
                                    String expression1 = expression;
                                    String result1 = secondaryDisplay.getText().toString();
                                    String equation = expression1 + " = " + result1;

                                    history.insert(calcName, equation);


                                } else {
                                    if (speechEnabled)
                                        speak("Sorry...");
                                    calculator.setText("Error...");
                                }
                            }

                        } else if (primaryText.contains("+")) {
                            if (countOperator('+', spokenText) == 1) {

                                String expression2 = primaryText.replaceAll("\\s", "");
                                String leftText = expression2.substring(0, expression2.indexOf('+'));
                                String rText = expression2.substring(expression2.indexOf('+') + 1, Math.max(expression2.indexOf('+') + 1, expression2.indexOf('%')));
                                if (leftText.toString().length() != 0 && rText.toString().length() != 0) {

                                    if (!readPercentOperands(leftText, rText)) return;
                                    percentResult = String.valueOf(calculatePercent(operand1, operand2, '+'));

                                    calculator.setText(percentResult.toString());
                                    primaryDisplay.setText(expression);

                                    if (speechEnabled)
                                        speak(expression + "=" + secondaryDisplay.getText().toString());

                                    final String calcName = "STANDARD";
                                    String expression1 = expression;
                                    String result1 = secondaryDisplay.getText().toString();
                                    String equation = expression1 + " = " + result1;

                                    history.insert(calcName, equation);


                                } else {
                                    if (speechEnabled)
                                        speak("Sorry...");
                                    calculator.setText("Error...");
                                }
                            }

                        } else if (primaryText.contains("-")) {
                            if (countOperator('-', spokenText) == 1) {

                                String expression2 = primaryText.replaceAll("\\s", "");
                                String leftText = expression2.substring(0, expression2.indexOf('-'));
                                String rText = expression2.substring(expression2.indexOf('-') + 1, Math.max(expression2.indexOf('-') + 1, expression2.indexOf('%')));
                                if (leftText.toString().length() != 0 && rText.toString().length() != 0) {

                                    if (!readPercentOperands(leftText, rText)) return;
                                    percentResult = String.valueOf(calculatePercent(operand1, operand2, '-'));

                                    calculator.setText(percentResult.toString());
                                    primaryDisplay.setText(expression);

                                    if (speechEnabled)
                                        speak(expression + "=" + secondaryDisplay.getText().toString());

                                    final String calcName = "STANDARD";
                                    String expression1 = expression;
                                    String result1 = secondaryDisplay.getText().toString();
                                    String equation = expression1 + " = " + result1;

                                    history.insert(calcName, equation);


                                } else {
                                    if (speechEnabled)
                                        speak("Sorry...");
                                    calculator.setText("Error...");
                                }
                            }
                        } else if (primaryText.contains("/")) {
                            if (countOperator('/', spokenText) == 1) {

                                String expression2 = primaryText.replaceAll("\\s", "");
                                String leftText = expression2.substring(0, expression2.indexOf('/'));
                                String rText = expression2.substring(expression2.indexOf('/') + 1, Math.max(expression2.indexOf('/') + 1, expression2.indexOf('%')));
                                if (leftText.toString().length() != 0 && rText.toString().length() != 0) {

                                    if (!readPercentOperands(leftText, rText)) return;
                                    percentResult = String.valueOf(calculatePercent(operand1, operand2, '/'));

                                    calculator.setText(percentResult.toString());
                                    primaryDisplay.setText(expression);

                                    if (speechEnabled)
                                        speak(expression + "=" + secondaryDisplay.getText().toString());

                                    final String calcName = "STANDARD";
                                    String expression1 = expression;
                                    String result1 = secondaryDisplay.getText().toString();
                                    String equation = expression1 + " = " + result1;

                                    history.insert(calcName, equation);


                                } else {
                                    if (speechEnabled)
                                        speak("Sorry...");
                                    calculator.setText("Error...");
                                }
                            }
                        } else {
                            // A '%' with none of the four operators speaks "Sorry...", if speech
                            // is on, and sets the text to "Error".
                            if (speechEnabled)
                                speak("Sorry...");
                            calculator.setText("Error");
                        }
                    }
                } else {

                    // With no percent, the joined text goes to the calculator as an expression,
                    // and the spoken reply and history entry come from the displays afterwards.
                    calculator.setText(expression);
                    if (speechEnabled)
                        speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());

                    final String calcName = "STANDARD";
                    String expression1 = primaryDisplay.getText().toString();
                    String result1 = secondaryDisplay.getText().toString();
                    String equation = expression1 + " = " + result1;

                    history.insert(calcName, equation);
                }

            }

        } else if (data != null || resultCode != RESULT_CANCELED) {
            if (speechEnabled)
                speak("Sorry...");
            calculator.setText("Error");
        }

    }
}
