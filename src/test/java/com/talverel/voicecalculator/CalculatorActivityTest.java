/*
 * Drives the calculator screens under Robolectric the way a user would. It taps keys found by
 * their visible labels, hands speech results straight to onActivityResult, and checks both display
 * lines, saved history and started intents. Most checks run on CalculatorActivity opened from
 * home. Several are repeated on ActivityCalculator to show it gives the same results, and the
 * scientific and floating screens get short checks.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverel.voicecalculator.floating_calculator.floating.FloatingOpenShortCutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import o.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    /** Presses the keys with these labels (or ids, for the keys drawn as images). */
    static void press(Activity activity, String... keys) {
        for (String key : keys) {
            // Every label except DEL must match a key's visible text exactly, so tests pass the
            // display symbols "×", "÷" and "−", not * / and -.
            View view = key.equals("DEL") ? activity.findViewById(R.id.buttonC) : find(activity.getWindow().getDecorView(), key);
            // performClick returns false for a view with no click listener, so a label that
            // matches but does nothing fails here just like a missing one.
            assertTrue("no key " + key, view != null && view.performClick());
        }
    }

    /**
     * Searches depth-first in child order; the first clickable TextView with that exact label
     * wins, so if two keys share a label the earlier one in the tree is pressed.
     */
    static View find(View view, String label) {
        if (view instanceof TextView && view.hasOnClickListeners() && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every TextView's text in tree order, one per line, so a test can search the whole
     * screen for a phrase.
     */
    static String allText(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += allText(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent heard(String words) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
    }

    static void speak(CalculatorActivity activity, String words) {
        // Calls onActivityResult directly with request code 1 and RESULT_OK, which the screen
        // takes as a speech reply; no recognizer runs.
        activity.onActivityResult(1, Activity.RESULT_OK, heard(words));
    }

    /** The standard calculator as a user opens it: home, Start, the voice calculator button. */
    static CalculatorActivity standard() {
        // Each call opens a new screen, so calling standard() twice gives two instances that share
        // the same preferences and database.
        return UserPath.open(CalculatorActivity.class, R.id.start, R.id.video_voice_btn);
    }

    @Test
    public void standardKeysComputeSaveAndNavigate() {
        CalculatorActivity activity = standard();
        // 12+7×3 already shows 33 before "=", so × binds tighter than + and the secondary line is
        // a live result.
        press(activity, "1", "2", "+", "7", "×", "3");
        assertEquals("33", text(activity, R.id.display_secondary));
        press(activity, "=");
        assertEquals("33", text(activity, R.id.display_primary));
        assertEquals("", text(activity, R.id.display_secondary));
        // History stores the expression with * in place of ×, then " = " and the result; get(0) is
        // the newest STANDARD line.
        assertEquals("12+7*3 = 33", new HistoryDatabase(activity).getHistoryByCalcName("STANDARD").get(0));
        press(activity, "AC", "7", "÷", "2", "=");
        assertEquals("3.5", text(activity, R.id.display_primary));
        press(activity, "AC", "9", "÷", "0", "=");
        // Division by zero gives Java's Infinity rather than Error, and currentText is left empty,
        // so the next key starts a new expression.
        assertEquals("Infinity", text(activity, R.id.display_primary));
        assertEquals("", activity.currentText());
        // DEL first drops the trailing operator, leaving 12, and then the last digit.
        press(activity, "1", "2", "−", "DEL");
        assertEquals("12", text(activity, R.id.display_primary));
        press(activity, "DEL");
        assertEquals("1", text(activity, R.id.display_primary));
        press(activity, "AC");
        assertEquals("", text(activity, R.id.display_primary) + text(activity, R.id.display_secondary));

        activity.findViewById(R.id.speech).performClick();
        // The speech toggle saves SPEECH as false in the default SharedPreferences, and a newly
        // opened standard screen reads that back into speechEnabled.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SPEECH", true));
        assertFalse(standard().speechEnabled);
        activity.findViewById(R.id.info_btn).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.settings).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("STANDARD", history.getStringExtra("calcName"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysBuildOnlyWellFormedInput() {
        CalculatorActivity activity = standard();
        // A leading + is dropped, a leading − starts a negative number, and × typed right after +
        // replaces it, giving -3*2 = -6.
        press(activity, "+", "−", "3", "+", "×", "2");
        assertEquals("-3*2", text(activity, R.id.display_primary));
        assertEquals("-6", text(activity, R.id.display_secondary));
        // The second point after .5 adds nothing, and − after × makes the next number negative:
        // .5*-2 is -1.
        press(activity, "AC", ".", "5", ".", "×", "−", "2", "=");
        assertEquals("-1", text(activity, R.id.display_primary));
        press(activity, "AC", "5", "+", "=");
        assertEquals("Error", text(activity, R.id.display_primary));
    }

    @Test
    public void percentKeyUsesPercentRules() {
        CalculatorActivity activity = standard();
        // With + and −, the percent is taken of the left operand: 50+10% is 50 + 5 = 55, and
        // 50−10% is 45.
        press(activity, "5", "0", "+", "1", "0", "%", "=");
        assertEquals(55.0, Double.parseDouble(text(activity, R.id.display_secondary)), 1e-9);
        // × and ÷ use the percent as a fraction: 200×5% is 200 × 0.05 = 10, and 200÷5% is 200 ÷
        // 0.05 = 4000.
        press(activity, "AC", "2", "0", "0", "×", "5", "%", "=");
        assertEquals(10.0, Double.parseDouble(text(activity, R.id.display_secondary)), 1e-9);
        press(activity, "AC", "5", "0", "−", "1", "0", "%", "=");
        assertEquals(45.0, Double.parseDouble(text(activity, R.id.display_secondary)), 1e-9);
        press(activity, "AC", "2", "0", "0", "÷", "5", "%", "=");
        assertEquals(4000.0, Double.parseDouble(text(activity, R.id.display_secondary)), 1e-9);
        press(activity, "AC", "5", "0", "×", "0", "%", "=");
        assertEquals(0.0, Double.parseDouble(text(activity, R.id.display_secondary)), 1e-9);
        // ActivityCalculator is opened directly, not from home, and must agree on the same rules,
        // here 200×20% = 40.
        ActivityCalculator older = Robolectric.setupActivity(ActivityCalculator.class);
        press(older, "5", "0", "+", "1", "0", "%", "=");
        assertEquals(55.0, Double.parseDouble(text(older, R.id.display_secondary)), 1e-9);
        press(older, "AC", "2", "0", "0", "×", "2", "0", "%", "=");
        assertEquals(40.0, Double.parseDouble(text(older, R.id.display_secondary)), 1e-9);
        press(older, "AC", "5", "0", "×", "0", "%", "=");
        assertEquals(0.0, Double.parseDouble(text(older, R.id.display_secondary)), 1e-9);
    }

    @Test
    public void percentWithANonWholeOperandShowsErrorAndSavesNothing() {
        CalculatorActivity activity = standard();
        // Error shows on the secondary line while typing, before "=", and the spoken form of the
        // same kind of input also ends in Error.
        press(activity, "1", "2", ".", "5", "+", "1", "0", "%", "=");
        assertEquals("Error", text(activity, R.id.display_secondary));
        press(activity, "AC");
        speak(activity, "2.5 times 10 percent");
        assertEquals("Error", text(activity, R.id.display_secondary));
        // Neither Error reached the history table, and 2+3 still computes afterwards, so an Error
        // does not block the screen.
        assertTrue(new HistoryDatabase(activity).getHistoryByCalcName("STANDARD").isEmpty());
        press(activity, "AC", "2", "+", "3", "=");
        assertEquals("5", text(activity, R.id.display_primary));
        // Continuing from 5−9's result of -4 with −10% also ends in Error, on both screens.
        press(activity, "AC", "5", "−", "9", "=", "−", "1", "0", "%", "=");
        assertEquals("Error", text(activity, R.id.display_secondary));
        ActivityCalculator older = Robolectric.setupActivity(ActivityCalculator.class);
        press(older, "5", "−", "9", "=", "−", "1", "0", "%", "=");
        assertEquals("Error", text(older, R.id.display_secondary));
        press(older, "AC");
        older.onActivityResult(1, Activity.RESULT_OK, heard("2.5 times 10 percent"));
        assertEquals("Error", text(older, R.id.display_secondary));
    }

    /** A '%' before the operator, as in "10% of 500", leaves the right operand empty: Error, no crash. */
    @Test
    public void percentBeforeTheOperatorShowsError() {
        CalculatorActivity activity = standard();
        press(activity, "1", "0", "%", "×", "5", "%");
        // Typed input puts Error on the secondary line, while spoken input shows "Error..." on the
        // primary line instead.
        assertEquals("Error", text(activity, R.id.display_secondary));
        press(activity, "=");
        assertEquals("Error", text(activity, R.id.display_secondary));
        press(activity, "AC");
        speak(activity, "10% of 500");
        assertEquals("Error...", text(activity, R.id.display_primary));
        press(activity, "AC", "2", "+", "3");
        // A spoken phrase that starts with "percent of" also ends in "Error...", even after a
        // valid typed 2+3.
        speak(activity, "percent of 500");
        assertEquals("Error...", text(activity, R.id.display_primary));
        ActivityCalculator older = Robolectric.setupActivity(ActivityCalculator.class);
        press(older, "1", "0", "%", "×", "5", "=");
        assertEquals("Error", text(older, R.id.display_secondary));
        press(older, "AC");
        older.onActivityResult(1, Activity.RESULT_OK, heard("10% of 500"));
        assertEquals("Error...", text(older, R.id.display_primary));
    }

    @Test
    public void percentKeyKeepsErrorInPlaceOfTheLastPercent() {
        CalculatorActivity activity = standard();
        // AC between the two expressions must clear the first one's percent result, so the second
        // shows Error rather than the earlier 55.
        press(activity, "5", "0", "+", "1", "0", "%", "AC", "1", "2", ".", "5", "+", "1", "0", "%");
        assertEquals("Error", text(activity, R.id.display_secondary));
        ActivityCalculator older = Robolectric.setupActivity(ActivityCalculator.class);
        press(older, "5", "0", "+", "1", "0", "%", "AC", "1", "2", ".", "5", "+", "1", "0", "%");
        assertEquals("Error", text(older, R.id.display_secondary));
    }

    @Test
    public void voiceInputBecomesAnExpression() {
        CalculatorActivity activity = standard();
        activity.findViewById(R.id.voice_mic).performClick();
        // The mic button starts an ACTION_RECOGNIZE_SPEECH intent; the test then replies through
        // speak instead of waiting for it.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivity().getAction());
        speak(activity, "two plus three");
        assertEquals("2+3", text(activity, R.id.display_primary));
        assertEquals("5", text(activity, R.id.display_secondary));
        // A spoken expression goes into history with its result at once, with no "=" pressed.
        assertEquals("2+3 = 5", new HistoryDatabase(activity).getHistoryByCalcName("STANDARD").get(0));
        press(activity, "AC");
        speak(activity, "five hundred times ten percent");
        assertEquals(50.0, Double.parseDouble(text(activity, R.id.display_secondary)), 1e-9);
        press(activity, "AC", "4", "×", "3");
        speak(activity, "hello there");
        // Unrecognised words show a toast and leave the typed 4*3 unchanged.
        assertEquals("Didn't get voice try again", ShadowToast.getTextOfLatestToast());
        assertEquals("4*3", text(activity, R.id.display_primary));
        // A spoken continuation starts from the value of the current expression: 4*3 becomes 12,
        // then +3 gives 15.
        speak(activity, "plus three");
        assertEquals("12+3", text(activity, R.id.display_primary));
        assertEquals("15", text(activity, R.id.display_secondary));
    }

    /** "divided by" and "multiplied by" give one operator; a word for ten is swapped only as a word. */
    @Test
    public void voiceReadsByAndTenWordsInBothScreens() {
        CalculatorActivity activity = standard();
        ActivityCalculator older = Robolectric.setupActivity(ActivityCalculator.class);
        // Each case holds the spoken words, the expected primary line and the expected result; the
        // older screen is checked on the result only.
        String[][] cases = {{"ten divided by two", "10/2", "5"}, {"5 multiplied by 3", "5*3", "15"},
                {"and times 2 thousand", "10*2000", "20000"}};
        for (String[] c : cases) {
            press(activity, "AC");
            speak(activity, c[0]);
            assertEquals(c[1], text(activity, R.id.display_primary));
            assertEquals(c[2], text(activity, R.id.display_secondary));
            press(older, "AC");
            older.onActivityResult(1, Activity.RESULT_OK, heard(c[0]));
            assertEquals(c[2], text(older, R.id.display_secondary));
        }
    }

    @Test
    public void scientificKeysUseTheSameCalculator() {
        ScientificCalActivity activity = UserPath.open(ScientificCalActivity.class, R.id.start, R.id.scientific_cal);
        press(activity, "sin", "3", "0");
        assertEquals("sin(30", text(activity, R.id.display_primary));
        // sin(30 is previewed as 0.5 while its bracket is still open, so sin works in degrees.
        assertEquals("0.5", text(activity, R.id.display_secondary));
        String[][] cases = {{"5", "!"}, {"2", "^", "1", "0"}, {"log", "1", "0", "0"}, {"A", "8", "1"},
                {"()", "2", "+", "3", "()", "×", "4"}};
        // Matched to cases by index: 5! = 120, 2^10 = 1024, log 100 = 2 in base 10, and pressing
        // () twice brackets 2+3, so (2+3)×4 = 20.
        String[] results = {"120", "1024", "2", "9", "20"};
        for (int i = 0; i < cases.length; i++) {
            press(activity, "AC");
            press(activity, cases[i]);
            press(activity, "=");
            assertEquals(results[i], text(activity, R.id.display_primary));
        }
    }

    @Test
    public void helpExplainsKeysAndVoiceAndBackCloses() {
        HelpActivity help = UserPath.open(HelpActivity.class, R.id.start, R.id.video_voice_btn, R.id.info_btn);
        String shown = allText(help.getWindow().getDecorView());
        assertTrue(shown.contains("microphone") && shown.contains("AC clears"));
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void olderScreenComputesWithTheSameEngine() {
        ActivityCalculator activity = Robolectric.setupActivity(ActivityCalculator.class);
        press(activity, "1", "2", "+", "7", "×", "3");
        assertEquals("33", text(activity, R.id.display_secondary));
        press(activity, "=");
        assertEquals("33", text(activity, R.id.display_primary));
        // The older screen saves under the same STANDARD name, so both screens share one history
        // list.
        assertEquals("12+7*3 = 33", new HistoryDatabase(activity).getHistoryByCalcName("STANDARD").get(0));
    }

    @Test
    public void floatingCalculatorIsADialogWindow() {
        FloatingOpenShortCutActivity activity = UserPath.open(FloatingOpenShortCutActivity.class, R.id.start, R.id.Floating_cal);
        // isFloating is true for a window with a dialog theme, which is what makes this calculator
        // a dialog window.
        assertTrue(activity.getWindow().isFloating());
        press(activity, "2", "+", "3", "=");
        assertEquals("5", text(activity, R.id.display_primary));
    }
}
