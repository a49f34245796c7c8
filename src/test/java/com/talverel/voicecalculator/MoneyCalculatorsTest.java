/*
 * Robolectric tests for the EMI, SIP and simple interest screens. They check the prompts for
 * missing input, the results for known inputs, the input filters on the fields, and that a result
 * hides on editing. Text goes in through type(), one character at a time, so each keystroke passes
 * the field's filters as a user's would. sip() also drives the period dropdown, whose list lives
 * in a popup. The expected SIP figures fit yearly compounding: within each year, or a shorter last
 * chunk, the balance earns rate × months / 12 and each deposit earns simple interest for the time
 * it is held.
 */
package com.talverel.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * EMI, SIP and simple interest, each opened as a new user would: home, Start, other, the card.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyCalculatorsTest {

    private static <T extends Activity> T open(Class<T> screen, int cardId) {
        return UserPath.open(screen, R.id.start, R.id.Other_cal, cardId);
    }

    /** Types into a field as a user would: focus, then each character through the filters. */
    private static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // Focus comes first, as a user's tap would give it.
        field.requestFocus();
        for (char c : text.toCharArray()) {
            // Each append passes through the field's filters, so a refused character is dropped
            // and the later ones still arrive.
            field.append(String.valueOf(c));
        }
        return field;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emiGivesInstalmentInterestAndTotal() {
        EmiCalculatorActivity emi = open(EmiCalculatorActivity.class, R.id.emi_cal);
        View calculate = emi.findViewById(R.id.btn_calculate2);
        calculate.performClick();
        // The checks run in order: an empty form gets the all-fields toast, and once principal and
        // rate are filled the missing duration gets its own toast.
        assertEquals("All Field required", ShadowToast.getTextOfLatestToast());
        type(emi, R.id.principal, "100000");
        type(emi, R.id.interest, "10");
        calculate.performClick();
        assertEquals("Enter Year and month", ShadowToast.getTextOfLatestToast());
        type(emi, R.id.years, "1");
        calculate.performClick();
        // For 100000 at 10 % a year over 12 months, r = 10 / 12 / 100, and P·r·(1+r)^12 /
        // ((1+r)^12 − 1) gives 8791.597. Interest is 12 instalments minus the principal, and the
        // total is principal plus interest.
        assertEquals("8791.597", text(emi, R.id.emi));
        assertEquals("5499.1562", text(emi, R.id.interest_total));
        assertEquals("105499.16", text(emi, R.id.total_payment));
    }

    @Test
    public void emiAsksForThePrincipalWhereItHoldsOnlyAPoint() {
        EmiCalculatorActivity emi = open(EmiCalculatorActivity.class, R.id.emi_cal);
        // A lone point gets past the filter but is no amount. It is reported as an error on the
        // field itself, not as a toast.
        EditText principal = type(emi, R.id.principal, ".");
        type(emi, R.id.interest, "10");
        type(emi, R.id.years, "1");
        emi.findViewById(R.id.btn_calculate2).performClick();
        assertEquals("Enter Principal Amount", principal.getError().toString());
    }

    @Test
    public void sipMonthlyGivesMaturityDepositAndReturns() {
        SIPCalculatorActivity sip = open(SIPCalculatorActivity.class, R.id.sip_cal);
        sip.findViewById(R.id.ll_calculate).performClick();
        assertEquals("Please enter initial amount", ShadowToast.getTextOfLatestToast());
        type(sip, R.id.et_initialize_amount, "1000");
        type(sip, R.id.et_regular_deposit, "1000");
        type(sip, R.id.et_rate, "12");
        type(sip, R.id.et_duration, "1");
        // tvYear makes the duration of 1 mean one year.
        sip.findViewById(R.id.tvYear).performClick();
        sip.findViewById(R.id.ll_calculate).performClick();
        // The deposit is the 1000 start plus twelve monthly 1000s, 13000 in all. Returns are 120
        // on the start at 12 %, plus 10 per month held for each deposit: 10 × (1 + … + 12) = 780,
        // giving 900 in all.
        assertEquals("13900.0", text(sip, R.id.tv_maturity_amount));
        assertEquals("13000.0", text(sip, R.id.tv_total_deposit));
        assertEquals("900.0", text(sip, R.id.tv_total_returns));
    }

    /** Fills the SIP screen, picks the period from its dropdown and the duration's unit, and calculates. */
    private static String sip(String initial, String deposit, int period, String rate, String duration, int unit) {
        SIPCalculatorActivity sip = open(SIPCalculatorActivity.class, R.id.sip_cal);
        type(sip, R.id.et_initialize_amount, initial);
        type(sip, R.id.et_regular_deposit, deposit);
        type(sip, R.id.et_rate, rate);
        type(sip, R.id.et_duration, duration);
        sip.findViewById(R.id.tvDepositDuration).performClick();
        // Idling the main looper lets the popup's list lay out. Before that it has no view holders
        // to find.
        shadowOf(Looper.getMainLooper()).idle();
        // period is an adapter position: 0 is Monthly, 1 Quarterly, 2 Half-yearly and 3 Yearly.
        sip.spinnerList.findViewHolderForAdapterPosition(period).itemView.performClick();
        sip.findViewById(unit).performClick();
        sip.findViewById(R.id.ll_calculate).performClick();
        // Maturity, total deposit and returns, joined with slashes for one comparison.
        return text(sip, R.id.tv_maturity_amount) + " / " + text(sip, R.id.tv_total_deposit) + " / " + text(sip, R.id.tv_total_returns);
    }

    @Test
    public void sipInMonthsCountsEachChunkOnce() {
        // Whole years in months give the figures the screen shows for those years.
        assertEquals("90398.0 / 77000.0 / 13398.0", sip("5000", "2000", 0, "10", "36", R.id.tvMonth));
        // Quarterly 6000 at 8 %: each year the deposits earn 120 × (1 + 2 + 3 + 4) = 1200. The
        // 25200 after year one earns 2016 in year two, so returns are 1200 + 2016 + 1200 = 4416.
        assertEquals("52416.0 / 48000.0 / 4416.0", sip("0", "6000", 1, "8", "24", R.id.tvMonth));
        assertEquals("91401.64 / 74500.0 / 16901.64", sip("2500", "9000", 2, "9", "48", R.id.tvMonth));
        assertEquals("164212.84 / 130000.0 / 34212.84", sip("10000", "24000", 3, "7.5", "60", R.id.tvMonth));
        // A last chunk shorter than a year holds each of its deposits once.
        assertEquals("28741.2 / 27000.0 / 1741.2", sip("0", "1500", 0, "8", "18", R.id.tvMonth));
        assertEquals("45144.0 / 42000.0 / 3144.0", sip("0", "6000", 1, "8", "20", R.id.tvMonth));
        assertEquals("16393.68 / 15000.0 / 1393.68", sip("0", "3000", 2, "6", "30", R.id.tvMonth));
        assertEquals("18513.75 / 16000.0 / 2513.75", sip("0", "2000", 2, "8", "43", R.id.tvMonth));
    }

    @Test
    public void sipPeriodDropdownOffersFourPeriodsAndShowsTheChoice() {
        SIPCalculatorActivity sip = open(SIPCalculatorActivity.class, R.id.sip_cal);
        // Monthly is the choice before any pick.
        assertEquals("Monthly", text(sip, R.id.tvDepositDuration));
        sip.findViewById(R.id.tvDepositDuration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sip.spinnerPopup.isShowing());
        RecyclerView list = sip.spinnerList;
        String[] expected = {"Monthly", "Quarterly", "Half-yearly", "Yearly"};
        assertEquals(expected.length, list.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Half-yearly", text(sip, R.id.tvDepositDuration));
        // Picking an item also closes the popup.
        assertEquals(false, sip.spinnerPopup.isShowing());
    }

    @Test
    public void interestInYearsAndMonths() {
        SICActivity sic = open(SICActivity.class, R.id.intrest_cal);
        View calculate = sic.findViewById(R.id.id_calculate);
        calculate.performClick();
        assertEquals("Please enter principal amount", ShadowToast.getTextOfLatestToast());
        type(sic, R.id.id_pri_amount, "10000");
        type(sic, R.id.id_rate, "10");
        EditText duration = type(sic, R.id.id_year_month, "2");
        calculate.performClick();
        // 10000 at 10 % for 2 years gives 2000 interest and 12000 in all, both shown without
        // decimals.
        assertEquals("2000", text(sic, R.id.txt_net_price));
        assertEquals("12000", text(sic, R.id.txt_total_payment));
        sic.findViewById(R.id.id_months).performClick();
        // setText replaces the 2 instead of appending. In months the result is 10000 × 10 % × 6 /
        // 12 = 500.
        duration.setText("6");
        calculate.performClick();
        assertEquals("500", text(sic, R.id.txt_net_price));
        assertEquals("10500", text(sic, R.id.txt_total_payment));
    }

    @Test
    public void filtersRefuseWhatTheFieldCannotHold() {
        SICActivity sic = open(SICActivity.class, R.id.intrest_cal);
        // The rate refuses the third digit of 101. The principal drops the letter, the second
        // point and a third decimal, and the whole-number duration drops the point.
        assertEquals("10", type(sic, R.id.id_rate, "101").getText().toString());
        assertEquals("12.34", type(sic, R.id.id_pri_amount, "1x2.3.45").getText().toString());
        assertEquals("12", type(sic, R.id.id_year_month, "1.2").getText().toString());

        SIPCalculatorActivity sip = open(SIPCalculatorActivity.class, R.id.sip_cal);
        // The SIP deposit keeps two decimals. Its duration drops the leading zero and refuses the
        // 9 after 100.
        assertEquals("1.25", type(sip, R.id.et_regular_deposit, "1.256").getText().toString());
        assertEquals("100", type(sip, R.id.et_duration, "01009").getText().toString());
    }

    @Test
    public void editingAfterAResultHidesIt() {
        SICActivity sic = open(SICActivity.class, R.id.intrest_cal);
        type(sic, R.id.id_pri_amount, "100");
        type(sic, R.id.id_rate, "5");
        type(sic, R.id.id_year_month, "1");
        sic.findViewById(R.id.id_calculate).performClick();
        assertEquals(View.VISIBLE, sic.resultLayout.getVisibility());
        // type appends, so the rate becomes 50. Any edit after a result hides the result layout.
        type(sic, R.id.id_rate, "0");
        assertEquals(View.GONE, sic.resultLayout.getVisibility());
    }
}
