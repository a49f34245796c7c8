/*
 * Runs a screen that projects how an initial sum plus a regular deposit grows at an annual rate,
 * then shows the maturity value, the total deposited and the returns. onCreate binds the fields,
 * attaches length, range and custom input filters, and builds a popup list for picking the deposit
 * frequency. A tap on calculate makes onClick validate the inputs and run a month-by-month loop
 * over shared fields. In that loop accrueInterest or accrueDeposit folds one deposit into
 * maturityAmount and totalDeposit and sets interestAmount, which is summed per year or per chunk
 * of up to twelve months. On resume the screen loads a banner and an interstitial ad according to
 * stored flags and consent, and on back it either shows a loaded interstitial or finishes without
 * a transition.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

import o.ConverterUtils;
import o.InterstitialAdCallback;
import o.DurationEditorActionListener;
import o.InitialAmountInputFilter;
import o.RateInputFilter;
import o.DepositInputFilter;
import o.SpinnerItemsAdapter;
import o.DurationLayoutPreDrawListener;
import o.Settings;
import o.InitialAmountTextWatcher;
import o.RateTextWatcher;
import o.PeriodItemListener;
import o.PeriodPopupDismissListener;
import o.ConsentHelper;
import o.ListItemAnimator;

/**
 * Acts as the click listener for every tappable view; calculation state lives in public fields
 * that each calculation resets or overwrites before use.
 */
public class SIPCalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView totalDepositText;
    public TextView maturityText;
    public TextView totalReturnsText;
    public EditText durationInput;
    public EditText initialAmountInput;
    public EditText depositInput;
    public EditText rateInput;
    public LinearLayout monthlyLayout;
    public LinearLayout quarterlyLayout;
    public LinearLayout calculateLayout;
    public RadioButton monthlyRadio;
    public RadioButton quarterlyRadio;
    public LinearLayout depositDurationLayout;
    public TextView depositDurationText;
    public TextView monthText;
    public TextView yearText;
    /**
     * Defaults to false, so a new screen reads the duration field as years.
     */
    public Boolean durationInMonths = false;
    /**
     * Only the month-mode check for fewer than six months clears it, and each calculation sets it
     * again before reading it.
     */
    public Boolean isDurationValid = true;
    /**
     * Holds the parsed duration: a year count in year mode, a month count in month mode, where the
     * chunk loop lowers it by 12 after each chunk (30 becomes 18, then 6, then -6).
     */
    public int durationMonths;
    /**
     * Has two meanings: in year mode it is the 12 months walked per year; in month mode it counts
     * chunks, starting at 1 and growing while months remain.
     */
    public int periodMonths;
    public ImageView downArrow;
    public PopupWindow spinnerPopup;
    public SIPCalculatorActivity hostActivity;
    public String[] periodOptions;
    public RecyclerView spinnerList;
    public ViewTreeObserver treeObserver;
    public SpinnerItemsAdapter spinnerAdapter;
    /**
     * Compared against the string resources during calculation; any value other than quarterly,
     * half-quarterly or yearly takes the monthly branch.
     */
    public String selectedPeriod;
    /**
     * Points at the last resumed instance; loadAdMobAds builds the banner with it and loadAds
     * passes it to the consent request.
     */
    public static Activity currentActivity;
    public LinearLayout calcResultLayout;
    public RelativeLayout adLayout;
    public InterstitialAd interstitialAd;
    public AdRequest bannerAdRequest;
    public AdRequest interstitialAdRequest;

    /**
     * Starts as the initial sum, then after each year or chunk is overwritten with the regular
     * deposit, which the result step relies on.
     */
    public Double initialAmount = 0.0;
    /**
     * Running balance during a calculation; it ends holding one deposit beyond the last counted
     * one, which the result step subtracts.
     */
    public Double maturityAmount = 0.0;
    /**
     * Null until the first calculation; seeded with the initial sum and raised by one deposit on
     * every accrual call.
     */
    public Double totalDeposit;
    /**
     * Interest for the last accrual; it is not cleared between months, so months with no accrual
     * call add the previous figure again.
     */
    public Double interestAmount = 0.0;
    public Double rate = 0.0;
    /**
     * Formatting to at most two fraction digits and parsing back with Double.valueOf is how
     * amounts are rounded throughout.
     */
    public DecimalFormat decimalFormat;
    public String logTag = SIPCalculatorActivity.class.getSimpleName();

    // region LifeCycle_Callbacks
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sipcalculator);
        // Used as the context for the popup, its layout manager and the list adapter.
        hostActivity = this;
        initialAmountInput = findViewById(R.id.et_initialize_amount);
        depositInput = findViewById(R.id.et_regular_deposit);
        rateInput = findViewById(R.id.et_rate);
        durationInput = findViewById(R.id.et_duration);
        monthlyLayout = findViewById(R.id.ll_monthly);
        quarterlyLayout = findViewById(R.id.ll_quartertly);
        calculateLayout = findViewById(R.id.ll_calculate);
        monthlyRadio = findViewById(R.id.rb_monthly);
        quarterlyRadio = findViewById(R.id.rb_quarterly);
        yearText = findViewById(R.id.tvYear);
        monthText = findViewById(R.id.tvMonth);
        depositDurationText = findViewById(R.id.tvDepositDuration);
        depositDurationLayout = findViewById(R.id.llDepositDuration);
        downArrow = findViewById(R.id.iv_down_arrow);
        maturityText = findViewById(R.id.tv_maturity_amount);
        totalDepositText = findViewById(R.id.tv_total_deposit);
        totalReturnsText = findViewById(R.id.tv_total_returns);
        calcResultLayout = findViewById(R.id.sip_calc_rel);
        decimalFormat = new DecimalFormat("#.##");

        durationInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        depositInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        rateInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        initialAmountInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        durationInput.setOnEditorActionListener(new DurationEditorActionListener(this));

        InitialAmountInputFilter initialAmountFilter = new InitialAmountInputFilter(this);

        RateInputFilter rateFilter = new RateInputFilter(this);

        DepositInputFilter depositFilter = new DepositInputFilter(this);

        // Filters run in array order: the 12-character cap first, then the custom filter, which is
        // given this activity.
        initialAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), initialAmountFilter});
        depositInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), depositFilter});
        // The rate field is capped at 7 characters.
        rateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7), rateFilter});
        initialAmountInput.setSingleLine();
        initialAmountInput.setLongClickable(false);
        rateInput.setSingleLine();
        durationInput.setSingleLine();
        // setFilters replaces the whole array, so the duration field has only the range check
        // against 1 and 100.
        durationInput.setFilters(new InputFilter[]{new IntRangeFilter("1", "100")});
        // The popup and its list are built once here and reused; each opening of the period menu
        // sets a fresh adapter.
        View spinnerPopupView = getLayoutInflater().inflate(R.layout.spinner_items, null);
        spinnerPopup = new PopupWindow(hostActivity);
        spinnerPopup.setContentView(spinnerPopupView);
        // The pre-draw listener is given this activity and runs before each draw of the period
        // row.
        treeObserver = depositDurationLayout.getViewTreeObserver();
        treeObserver.addOnPreDrawListener(new DurationLayoutPreDrawListener(this));
        spinnerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerList = spinnerPopupView.findViewById(R.id.rv_spinner_items);
        spinnerList.setLayoutManager(new LinearLayoutManager(hostActivity));
        spinnerList.setItemAnimator(new ListItemAnimator());
        spinnerList.setHasFixedSize(true);

        // Outside-touchable plus focusable lets a tap outside the popup close it.
        spinnerPopup.setOutsideTouchable(true);
        spinnerPopup.setFocusable(true);
        spinnerPopup.setBackgroundDrawable(new BitmapDrawable());
        // Four frequencies in a fixed order; index 0, monthly, is the default both as
        // selectedPeriod and as the label shown.
        periodOptions = new String[4];
        periodOptions[0] = getString(R.string.monthly);
        periodOptions[1] = getString(R.string.quarterly);
        periodOptions[2] = getString(R.string.half_quarterly);
        periodOptions[3] = getString(R.string.yearly);
        selectedPeriod = periodOptions[0];
        depositDurationText.setText(periodOptions[0]);
        // The watcher receives the same filter instance that guards the initial amount field.
        initialAmountInput.addTextChangedListener(new InitialAmountTextWatcher(this, initialAmountFilter));

        rateInput.addTextChangedListener(new RateTextWatcher(this));
        monthlyLayout.setOnClickListener(this);
        quarterlyLayout.setOnClickListener(this);
        calculateLayout.setOnClickListener(this);
        yearText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        depositDurationText.setOnClickListener(this);
        downArrow.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // super.onResume sits inside the try as well, so an exception from it or from ad loading
        // is printed and the screen carries on.
        try {
            super.onResume();
            currentActivity = this;
            loadAds();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance that resumed
        // meanwhile keeps its reference.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }
    //endRegion LifeCycle

    @Override
    public void onBackPressed() {
        BackPressTracker.track();
        // An interstitial is shown only when ads are not removed, one exists and has loaded, and
        // the app process is at least started; every other path finishes without an exit
        // animation.
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialAd.show();
                        // Returns without finishing, so the activity stays open while the ad is on
                        // screen.
                        return;
                    } else {
                        finishNoAnimation();
                    }
                } else {
                    finishNoAnimation();
                }
            } else {
                finishNoAnimation();
            }
        } else {
            finishNoAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping tvMonth sets durationInMonths to true, so the duration counts months; tapping
        // tvYear sets it to false, so the duration counts years.
        switch (view.getId()) {
            case R.id.ll_monthly:
                monthlyRadio.setChecked(true);
                break;

            case R.id.tvDepositDuration:
            case R.id.iv_down_arrow:
                Log.e(logTag, "onClick:flFromUnit ");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                // A new adapter with a new item listener is built on every opening.
                spinnerAdapter = new SpinnerItemsAdapter(hostActivity, periodOptions, new PeriodItemListener(this));
                spinnerList.setAdapter(spinnerAdapter);
                // Anchored below the tapped view with no offset, centred horizontally.
                spinnerPopup.showAsDropDown(view, 0, 0, Gravity.CENTER_HORIZONTAL);
                spinnerPopup.setOnDismissListener(new PeriodPopupDismissListener(this));
                break;

            case R.id.ll_calculate:
                // Checks run in order and the first failure wins, so one message at most is shown;
                // an empty string means every check passed.
                String error = "";
                if (ConverterUtils.isEmpty(initialAmountInput, "")) {
                    error = "Please enter initial amount";
                } else if (initialAmountInput.getText().toString().equals(".")) {
                    error = "Please enter valid initial amount";
                } else if (Double.parseDouble(initialAmountInput.getText().toString()) > 9999999999.00) {
                    error = "Please enter initial amount less than 9,99,99,99,999.00";
                } else if (ConverterUtils.isEmpty(depositInput, "")) {
                    error = "Please enter deposit amount";
                } else if (depositInput.getText().toString().equals(".")) {
                    error = "Please enter valid deposit amount";
                } else if (Double.parseDouble(depositInput.getText().toString()) > 9999999999.00) {
                    error = "Please enter deposit amount less than 9,99,99,99,999.00";
                } else if (ConverterUtils.isEmpty(rateInput, "")) {
                    error = "Please enter rate";
                } else if (rateInput.getText().toString().equals(".")) {
                    error = "Please enter valid rate";
                } else if (Double.parseDouble(rateInput.getText().toString()) > 1000.00) {
                    error = "Please enter rate below 1000";
                } else if (ConverterUtils.isEmpty(durationInput, "")) {
                    error = "Please enter duration";
                }

                if (!error.equals("")) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                } else {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    calcResultLayout.setVisibility(View.VISIBLE);
                    // Year mode: 12 monthly steps per year, with durationMonths holding the number
                    // of years.
                    if (!durationInMonths) {
                        isDurationValid = true;
                        periodMonths = 12;
                        durationMonths = Integer.parseInt(durationInput.getText().toString());
                        Log.e(logTag, "calculateSIP: duration::" + durationMonths);
                    } else if ((durationMonths = Integer.parseInt(durationInput.getText().toString())) < 6) {
                        isDurationValid = false;
                        Toast.makeText(this, "Please enter duration greater than 6 months", Toast.LENGTH_SHORT).show();
                    } else {
                        isDurationValid = true;
                    }

                    if (isDurationValid) {
                        // The balance starts as the initial sum plus the first deposit, while
                        // totalDeposit starts at the initial sum only, since the first accrual
                        // call counts that deposit.
                        rate = Double.valueOf(rateInput.getText().toString());
                        initialAmount = Double.valueOf(initialAmountInput.getText().toString());
                        maturityAmount = Double.valueOf(depositInput.getText().toString());
                        maturityAmount += initialAmount;
                        Double totalInterest = 0.0;
                        totalDeposit = initialAmount;
                        interestAmount = 0.00;
                        if (!durationInMonths) {
                            Log.e(logTag, "calculateSIP: monthly if");
                            // Example, monthly, initial 1000, deposit 100, rate 12, one year: the
                            // balance starts at 1100, each month adds balance/100 as interest (11,
                            // 12 up to 22, summing 198) and a deposit except in month 11, leaving
                            // 2200; the year end adds 100 and 198 for 2498, and totalDeposit
                            // reaches 2200.
                            for (int time = 0; time < durationMonths; time++) {
                                Log.e(logTag, "calculateSIP: forregulardepositAmount::" + Double.valueOf(decimalFormat.format(maturityAmount)));
                                for (int month = 0; month < periodMonths; month++) {
                                    // The second argument is the year's last deposit month (9
                                    // quarterly, 6 half-quarterly, 0 yearly, 11 monthly); that
                                    // month's deposit goes into the balance at the year end
                                    // instead.
                                    if (selectedPeriod.equals(getString(R.string.quarterly))) {
                                        if (month == 0 || month == 3 || month == 6 || month == 9) {
                                            accrueInterest(month, 9);
                                        }
                                    } else if (selectedPeriod.equals(getString(R.string.half_quarterly))) {
                                        if (month == 0 || month == 6) {
                                            accrueInterest(month, 6);
                                        }
                                    } else if (selectedPeriod.equals(getString(R.string.yearly))) {
                                        if (month == 0) {
                                            accrueInterest(month, 0);
                                        }
                                    } else {
                                        accrueInterest(month, 11);
                                    }
                                    // Summed every month even when no accrual ran, so in
                                    // quarterly, half-quarterly and yearly modes the latest
                                    // interest figure is counted for each month until the next
                                    // accrual.
                                    totalInterest = totalInterest + Double.valueOf(decimalFormat.format(interestAmount));
                                    Log.e(logTag, "calculateSIPforinterestAmount: forinterestAmount::" + Double.valueOf(decimalFormat.format(interestAmount)));
                                }
                                // The year end adds one more deposit and the year's interest, then
                                // clears the interest total for the next year.
                                initialAmount = Double.valueOf(depositInput.getText().toString());
                                maturityAmount = Double.valueOf(decimalFormat.format(maturityAmount + initialAmount + totalInterest));
                                totalInterest = 0.0;
                            }
                        } else {
                            Log.e(logTag, "calculateSIP: monthly else");
                            // Month mode walks the months in chunks of at most 12; periodMonths
                            // counts chunks and grows while months remain, so 30 months run as 12,
                            // 12 and 6.
                            periodMonths = 1;
                            // chunkMonths is the length of the current chunk, capped at 12.
                            int chunkMonths = durationMonths;
                            if (durationMonths > 12) {
                                chunkMonths = 12;
                            }
                            Log.e(logTag, "calculateSIP: monthly else duration2::" + chunkMonths);
                            // time counts the month steps processed across all chunks, for the log.
                            int time = 0;
                            for (int year = 0; year < periodMonths; year++) {
                                for (int month = 0; month < chunkMonths; month++) {
                                    // The endPeriod is the chunk's last deposit month, whose
                                    // deposit the chunk's end adds: 11, 9 and 6 in a whole year.
                                    if (selectedPeriod.equals(getString(R.string.quarterly))) {
                                        if (month == 0 || month == 3 || month == 6 || month == 9) {
                                            // A short last chunk ends at the last quarter start
                                            // inside it: 6 months gives (6 - 1) / 3 * 3 = 3.
                                            accrueDeposit(month, (chunkMonths - 1) / 3 * 3);
                                        }
                                    } else if (selectedPeriod.equals(getString(R.string.half_quarterly))) {
                                        if (month == 0 || month == 6) {
                                            // A short last chunk of 8 months gives (8 - 1) / 6 * 6
                                            // = 6, and one of 5 months gives 0.
                                            accrueDeposit(month, (chunkMonths - 1) / 6 * 6);
                                        }
                                    } else if (selectedPeriod.equals(getString(R.string.yearly))) {
                                        if (month == 0) {
                                            accrueDeposit(month, 0);
                                        }
                                    } else {
                                        accrueDeposit(month, chunkMonths - 1);
                                    }
                                    // Summed every month as in year mode, reusing the last
                                    // interest figure on months without an accrual call.
                                    totalInterest = totalInterest + Double.valueOf(decimalFormat.format(interestAmount));
                                    Log.e(logTag, "calculateSIP: forinterestAmount::" + Double.valueOf(decimalFormat.format(interestAmount)));
                                    time++;
                                }
                                Log.e(logTag, "calculateSIP: knowloopcoutingfinal::" + Double.valueOf(decimalFormat.format(maturityAmount)));
                                // Remaining months drop by 12; a positive remainder raises the
                                // outer loop bound by one more chunk.
                                durationMonths -= 12;
                                chunkMonths = durationMonths;
                                if (durationMonths > 12) {
                                    chunkMonths = 12;
                                }
                                if (chunkMonths > 0) {
                                    ++periodMonths;
                                }
                                Log.e(logTag, "calculateSIP: time::" + time);
                                Log.e(logTag, "calculateSIP: regulardepositAmount::" + Double.valueOf(decimalFormat.format(maturityAmount)));
                                Log.e(logTag, "calculateSIP: totalInterest::" + totalInterest);
                                initialAmount = Double.valueOf(depositInput.getText().toString());
                                if (selectedPeriod.equals(getString(R.string.quarterly))) {
                                    if (Integer.parseInt(durationInput.getText().toString()) >= 12) {
                                        int remainder = Integer.parseInt(durationInput.getText().toString()) % 12;
                                    }
                                } else {
                                    int cc = Integer.parseInt(durationInput.getText().toString());
                                }
                                // Same chunk-end step as in year mode: one more deposit plus the
                                // chunk's interest, then the interest total is cleared.
                                maturityAmount = Double.valueOf(decimalFormat.format(maturityAmount + initialAmount + totalInterest));
                                totalInterest = 0.0;
                            }
                        }

                        Log.e(logTag, "calculateSIP: depositAmount:::" + Double.valueOf(decimalFormat.format(initialAmount)));
                        Log.e(logTag, "calculateSIPforinterestAmount: forinterestAmount::" + Double.valueOf(decimalFormat.format(interestAmount)));

                        // Subtracting initialAmount, which now equals the regular deposit, removes
                        // the extra deposit added at the last year or chunk end; in the example
                        // 2498 - 100 = 2398.
                        Double regulardepositAmount = Double.valueOf(decimalFormat.format(maturityAmount - initialAmount));
                        Log.e(logTag, "calculateSIP: regulardepositAmount:::" + regulardepositAmount);
                        Log.e(logTag, "calculateSIP: totalDeposit:::" + totalDeposit);
                        // If the deposits counted exceed this figure, one deposit is added back
                        // before returns are taken.
                        if (totalDeposit > regulardepositAmount) {
                            regulardepositAmount = Double.valueOf(decimalFormat.format(regulardepositAmount + Double.valueOf(depositInput.getText().toString())));
                        }
                        // Returns are maturity minus deposits, 2398 - 2200 = 198 in the example;
                        // values are shown in Double's string form, such as 2398.0.
                        Double totalReturns = Double.valueOf(decimalFormat.format(regulardepositAmount - totalDeposit));
                        maturityText.setText(regulardepositAmount + "");
                        totalDepositText.setText("" + totalDeposit);
                        totalReturnsText.setText(totalReturns + "");

                    }


                }
                break;

            case R.id.tvMonth:
                monthText.setTextColor(Color.parseColor("#1B5EB7"));
                yearText.setTextColor(Color.parseColor("#AAAAAA"));
                durationInMonths = true;
                break;

            case R.id.tvYear:
                yearText.setTextColor(Color.parseColor("#1B5EB7"));
                monthText.setTextColor(Color.parseColor("#AAAAAA"));
                durationInMonths = false;
                break;

            case R.id.ll_quartertly:
                quarterlyRadio.setChecked(true);
                break;
        }

    }

    /**
     * Month-mode step: sets interestAmount to one month's interest on the balance (annual rate /
     * 1200, so 1100 at 12 gives 11), rounded to two places, counts one deposit in totalDeposit,
     * and adds it to the balance unless this is the end month, whose deposit the chunk end adds.
     */
    public final void accrueDeposit(int month, int endPeriod) {
        interestAmount = Double.valueOf(decimalFormat.format(maturityAmount * rate / 1200));
        totalDeposit = Double.valueOf(decimalFormat.format(totalDeposit + Double.valueOf(depositInput.getText().toString())));
        if (month != endPeriod) {
            maturityAmount = Double.valueOf(decimalFormat.format(maturityAmount + Double.valueOf(depositInput.getText().toString())));
        }
    }

    /**
     * Year-mode step that works like accrueDeposit but leaves the interest unrounded; the caller
     * rounds it when summing.
     */
    public final void accrueInterest(int month, int endPeriod) {
        interestAmount = maturityAmount * rate / 1200;
        totalDeposit = Double.valueOf(decimalFormat.format(totalDeposit + Double.valueOf(depositInput.getText().toString())));

        if (month != endPeriod) {
            maturityAmount = Double.valueOf(decimalFormat.format(maturityAmount + Double.valueOf(depositInput.getText().toString())));
        }
    }

    /**
     * Static entry that finishes the given instance without an exit animation.
     */
    public static void finishActivity(SIPCalculatorActivity sipcalculatorActivity) {
        sipcalculatorActivity.finishNoAnimation();
    }

    /**
     * overridePendingTransition(0, 0) right after finish drops the closing animation.
     */
    public final void finishNoAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Ads load only when they are not removed and ConsentHelper allows them; EEA users get ads
     * only once consent is recorded, otherwise a consent request starts and the ad area is left as
     * is. The two refusals hide the ad area.
     */
    public final void loadAds() {
        if (!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConsentHelper.canShowAds(SIPCalculatorActivity.this)) {
                // the user is from the eu.
                if (Settings.getInstance().getBoolean("EEA_USER", false)) {
                    //if we have already asked for consent
                    if (Settings.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        loadAdMobAds();
                    } else {
                        // ask for consent
                        ConsentHelper.requestConsent(SIPCalculatorActivity.this, currentActivity);
                    }
                } else {
                    loadAdMobAds();
                }
            } else {
                hideAdLayout();
            }
        } else {
            hideAdLayout();
        }

    }

    /**
     * Looks up the ad container each time and sets it to GONE so it takes no space.
     */
    public final void hideAdLayout() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    public final void loadAdMobAds() {
        // Ads are built only when this stored flag is true; otherwise the ad area is hidden.
        if (Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            try {
                Bundle extras = new Bundle();
                // npa set to 1 is the AdMob network extra that asks for non-personalized ads; it
                // is attached only when SHOW_NON_PERSONALIZE_ADS is set.
                extras.putString("npa", "1");
                if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                    bannerAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    interstitialAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    bannerAdRequest = new AdRequest.Builder().build();
                    interstitialAdRequest = new AdRequest.Builder().build();
                }

                AdView adView = new AdView(currentActivity);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = outMetrics.widthPixels;

                // The adaptive banner takes its width in dp, computed as widthPixels / density:
                // for example 1080 / 2.75 gives 392 after truncation.
                int adWidth = (int) (adWidthPixels / density);

                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
                adView.setAdUnitId(eu_consent_Helper.BANNER_AD_UNIT_ID);
                adView.loadAd(bannerAdRequest);
                adLayout = findViewById(R.id.ad_layout);
                // Each resume loads a new banner in place of the last one.
                adLayout.removeAllViews();
                adLayout.addView(adView);

                // A new interstitial is created and loaded on each call; its listener is given
                // this activity, and onBackPressed shows it once it has loaded.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
                interstitialAd.loadAd(interstitialAdRequest);
                interstitialAd.setAdListener(new InterstitialAdCallback(this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hideAdLayout();
        }
    }


    /**
     * Accepts an edit only if the field's current text with the typed text appended parses as an
     * int between the two bounds.
     */
    public class IntRangeFilter implements InputFilter {

        public int minValue;
        public int maxValue;

        /**
         * Bounds arrive as strings and are parsed once; a non-numeric bound throws
         * NumberFormatException here.
         */
        public IntRangeFilter(String minValue, String maxValue) {
            this.minValue = Integer.parseInt(minValue);
            this.maxValue = Integer.parseInt(maxValue);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The typed text is appended to the whole current text rather than placed at the
                // cursor: with "10" in the field, typing "0" checks 100 and is accepted, while "5"
                // checks 105 and is rejected; on a deletion the source is empty, so the old text
                // is checked.
                int input = Integer.parseInt(dest.toString() + source.toString());
                int min = minValue;
                int max = maxValue;
                boolean isInRange;
                // Bounds may be given in either order; when max is not above min the comparison
                // swaps them.
                if (max > min) {
                    isInRange = input >= min && input <= max;
                } else {
                    isInRange = input >= max && input <= min;
                }
                if (isInRange) {
                    // Returning null keeps the edit as typed.
                    return null;
                }
            } catch (NumberFormatException nfe) {
                // Do nothing
            }
            // Returning an empty string drops the typed text, also for input that is not an int or
            // overflows int.
            return "";
        }
    }
}
