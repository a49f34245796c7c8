/*
 * Opens the unit converter for each kind of unit and presses its keypad buttons, picks units by
 * spinner position and reads the result, so every expected value depends on the order of entries
 * in each spinner. Each conversion opens a fresh screen from home. The last two tests cover the
 * keypad's editing and the toast for empty input.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitConvertorActivityTest {
    /**
     * The array is indexed by digit value, so DIGITS[c - '0'] maps a key character to its button.
     */
    private static final int[] DIGITS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};
    private UnitConvertorActivity screen;

    /** Opens the converter from the home screen through Start, other tools and the unit's card. */
    private void open(int card) {
        screen = UserPath.open(UnitConvertorActivity.class, R.id.start, R.id.Other_cal, card);
    }

    /** Presses keys: digits, '.', '<' for backspace, 'C' for clear, '=' for equal. */
    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Any other character gives an index outside 0 to 9 and throws
            // ArrayIndexOutOfBoundsException.
            int id = c == '.' ? R.id.dot : c == '<' ? R.id.backSpace : c == 'C' ? R.id.clear
                    : c == '=' ? R.id.equal : DIGITS[c - '0'];
            screen.findViewById(id).performClick();
        }
    }

    /** Types value, picks the units at positions from and to, presses = and returns the result. */
    private String convert(int card, String value, int from, int to) {
        open(card);
        type(value);
        // The units are set after the value is typed but before = is pressed, so the conversion
        // uses the chosen pair.
        screen.fromSpinner.setSelection(from);
        screen.toSpinner.setSelection(to);
        type("=");
        return screen.resultText.getText().toString();
    }

    @Test public void length() { assertEquals("2000.0", convert(R.id.length, "2", 4, 3)); }
    @Test public void area() { assertEquals("10000.0", convert(R.id.area, "1", 5, 2)); }
    @Test public void weight() { assertEquals("2000.0", convert(R.id.weight, "2", 2, 1)); }
    /**
     * 100 from position 0 to position 1 must give 212, compared as a number within 1e-9 rather
     * than as text.
     */
    @Test public void temperature() { assertEquals(212, Double.parseDouble(convert(R.id.temp, "100", 0, 1)), 1e-9); }
    @Test public void volume() { assertEquals("1000.0", convert(R.id.volume, "1", 0, 1)); }
    @Test public void velocity() { assertEquals("10.0", convert(R.id.velocity, "36", 0, 2)); }
    @Test public void energy() { assertEquals("4184.0", convert(R.id.energy, "1", 3, 0)); }
    @Test public void power() { assertEquals("2000.0", convert(R.id.power, "2", 1, 0)); }
    @Test public void pressure() { assertEquals("101325.0", convert(R.id.pressure, "1", 3, 0)); }
    @Test public void force() { assertEquals("9.80665", convert(R.id.force, "1", 3, 0)); }
    @Test public void time() { assertEquals("120.0", convert(R.id.time, "2", 3, 2)); }

    @Test
    public void keypadTakesOnePointAndEditsTheInput() {
        open(R.id.length);
        // The second point is ignored, so 1.2.3 becomes 1.23.
        type("1.2.3");
        assertEquals("1.23", screen.inputText.getText().toString());
        // Three backspaces take 1.23 to 1.2, then 1., then 1. A point is then accepted again, and
        // = leaves the input 1. as typed.
        type("<<<.=");
        assertEquals("1.", screen.inputText.getText().toString());
        type("C");
        // Clear empties both the input and the result, and joining them checks both at once.
        assertEquals("", screen.inputText.getText() + "" + screen.resultText.getText());
    }

    @Test
    public void equalOnEmptyInputAsksForAValue() {
        open(R.id.weight);
        type("=");
        // A lone point counts as empty, so both presses of = show the toast, and two toasts are
        // counted.
        type(".=");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please Enter some Value", ShadowToast.getTextOfLatestToast());
    }
}
