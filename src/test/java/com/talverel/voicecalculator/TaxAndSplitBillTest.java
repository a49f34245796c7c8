/*
 * Reaches the GST, VAT and split bill screens through UserPath and types into their fields one
 * character at a time, so the fields' input filters judge each key against the text typed so far.
 * Each tax test adds a rate to an amount, then switches to removing it from the gross amount and
 * expects the same three figures back, then checks the toast for missing input. The last test
 * types illegal characters and oversized rates and reads back what the filters let through.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The GST, VAT and split bill screens, reached from the home screen and driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxAndSplitBillTest {

    /** Home, Start, other tools, then the screen's card. */
    private static <T extends Activity> T open(Class<T> screen, int cardId) {
        // Every call builds a new home screen, so two opens in one test give two independent
        // screens.
        return UserPath.open(screen, R.id.start, R.id.Other_cal, cardId);
    }

    /** Taps the field, clears it and types the keys one by one. */
    private static void type(Activity screen, int id, String keys) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        // Clearing and appending go through the Editable, so each character passes the field's
        // input filters as a real key would.
        field.getText().clear();
        // An empty string leaves the field empty; the tests use this to leave a value out.
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void gstAddsAndRemovesTax() {
        GSTActivity gst = open(GSTActivity.class, R.id.gst_cal);
        assertTrue(gst.addRadio.isChecked());
        type(gst, R.id.id_intial_amount, "1000");
        type(gst, R.id.id_rate, "18");
        click(gst, R.id.id_calculate);
        // 1000 at 18% gives 180 tax and a total of 1180. Joining the three views into one string
        // puts all of them in a failure message.
        assertEquals("1000 180 1180", text(gst, R.id.main_amu) + " " + text(gst, R.id.gst_amu) + " " + text(gst, R.id.total_amu));

        // Remove mode treats the typed amount as gross: 1180 / 1.18 gives 1000 net and 180 tax,
        // the same figures as before.
        click(gst, R.id.ll_remove_gst);
        type(gst, R.id.id_intial_amount, "1180");
        click(gst, R.id.id_calculate);
        assertEquals("1000 180 1180", text(gst, R.id.main_amu) + " " + text(gst, R.id.gst_amu) + " " + text(gst, R.id.total_amu));

        // An empty amount is refused with a toast even while a rate is still set.
        type(gst, R.id.id_intial_amount, "");
        click(gst, R.id.id_calculate);
        assertEquals("Enter amount and rate", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vatAddsAndRemovesTax() {
        VATActivity vat = open(VATActivity.class, R.id.vat_cal);
        assertTrue(vat.addVatRadio.isChecked());
        type(vat, R.id.id_intial_amount, "1000");
        type(vat, R.id.id_rate, "20");
        click(vat, R.id.id_calculate);
        // 1000 at 20% VAT gives 200 tax and 1200 gross.
        assertEquals("1000 200 1200", text(vat, R.id.txt_net_amount) + " " + text(vat, R.id.txt_gst_price) + " " + text(vat, R.id.txt_net_price));

        click(vat, R.id.ll_remove_vat);
        type(vat, R.id.id_intial_amount, "1200");
        click(vat, R.id.id_calculate);
        assertEquals("1000 200 1200", text(vat, R.id.txt_net_amount) + " " + text(vat, R.id.txt_gst_price) + " " + text(vat, R.id.txt_net_price));

        // Here the rate is left empty instead of the amount, and the same toast is expected.
        type(vat, R.id.id_rate, "");
        click(vat, R.id.id_calculate);
        assertEquals("Enter amount and rate", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splitBillSharesTheDiscountedAmount() {
        SplitBillActivity split = open(SplitBillActivity.class, R.id.split_bill_cal);
        type(split, R.id.EnterAmount, "100");
        type(split, R.id.EnterDiscount, "10");
        type(split, R.id.numberDiners, "4");
        click(split, R.id.calculate);
        // 100 with a discount of 10 leaves 90, which 4 diners share as 22.5 each.
        assertEquals("22.5", text(split, R.id.value_to_pay));

        type(split, R.id.EnterAmount, "45.5");
        // An empty discount counts as none: 45.5 / 2 = 22.75.
        type(split, R.id.EnterDiscount, "");
        type(split, R.id.numberDiners, "2");
        click(split, R.id.calculate);
        assertEquals("22.75", text(split, R.id.value_to_pay));

        // A lone point is no number, so the amount counts as missing.
        type(split, R.id.EnterAmount, ".");
        click(split, R.id.calculate);
        assertEquals("Enter No of Person and Amount", ShadowToast.getTextOfLatestToast());

        type(split, R.id.EnterAmount, "100");
        // An empty number of diners gives the same toast as a missing amount.
        type(split, R.id.numberDiners, "");
        click(split, R.id.calculate);
        assertEquals("Enter No of Person and Amount", ShadowToast.getTextOfLatestToast());
    }

    /** Amounts: digits first, one point, two decimals. Rates: the same, worth at most 100. */
    @Test
    public void taxFieldsRefuseWhatIsNoNumberOrTooMuch() {
        // Both screens are expected to filter their fields the same way.
        Activity[] screens = {open(GSTActivity.class, R.id.gst_cal), open(VATActivity.class, R.id.vat_cal)};
        for (Activity screen : screens) {
            // The leading point is dropped because digits must come first. The letter is dropped,
            // and the 5 is refused after two decimals, which leaves 12.34.
            type(screen, R.id.id_intial_amount, ".1a2.345");
            assertEquals("12.34", text(screen, R.id.id_intial_amount));
            ((EditText) screen.findViewById(R.id.id_intial_amount)).getText().delete(0, 2);
            assertEquals("12.34", text(screen, R.id.id_intial_amount));
            // 150 exceeds 100, so its last 0 is refused and 15 stays. Typing 1000 stops at 100,
            // because 100 is allowed but 1000 is not.
            type(screen, R.id.id_rate, "150");
            assertEquals("15", text(screen, R.id.id_rate));
            type(screen, R.id.id_rate, "1000");
            assertEquals("100", text(screen, R.id.id_rate));
        }
    }
}
