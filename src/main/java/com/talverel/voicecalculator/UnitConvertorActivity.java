/*
 * Runs a unit converter screen. onCreate reads the "unit" extra into unitType and fills both
 * spinners from one string-array resource. onClick builds a number in inputText from keypad taps
 * and, on the equal key, converts it from the fromSpinner unit to the toSpinner unit and writes it
 * to resultText. Each unit type uses one of three schemes: a two-stage switch through a pivot
 * position, a factor ratio from an enum looked up by the entry's text, or a chain of explicit unit
 * pairs tested with ConverterUtils.matchesUnit. onResume records the activity in the static
 * currentActivity and loads or hides ads from Settings flags, and onBackPressed may show a loaded
 * interstitial instead of finishing.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import o.AreaUnits;
import o.ConsentHelper;
import o.ConverterUtils;
import o.EnergyUnits;
import o.ForceUnits;
import o.InterstitialListener;
import o.LengthUnits;
import o.PowerUnits;
import o.PressureUnits;
import o.Settings;
import o.TemperatureUnits;
import o.TimeUnits;
import o.WeightUnits;

/**
 * Both spinners always share one adapter, so a spinner position indexes the same resource array
 * that the conversion code reads back by that position.
 */
public class UnitConvertorActivity extends AppCompatActivity {

    /**
     * inputText holds only what the keypad keys write into it; resultText gets the converted value
     * as the string form of a double.
     */
    public EditText inputText, resultText;
    /**
     * Taken from the "unit" extra in onCreate; the same string picks the adapter there and the
     * conversion branch in onClick, so both if-chains must list the same keys.
     */
    public String unitType;
    public Spinner fromSpinner, toSpinner;
    /**
     * Counts dots in inputText: 0 means no dot yet, so the dot key works, and 1 blocks further
     * dots; backspace over a trailing dot and the clear key reset it to 0.
     */
    public int dotState = 0;

    /**
     * Looked up again by each ad method before use, so it is valid whichever of them ran last.
     */
    public RelativeLayout adLayout;
    /**
     * Stays null until loadAdMobBanner succeeds in creating it; onBackPressed treats null as no
     * interstitial and finishes at once.
     */
    public InterstitialAd interstitialAd;

    /**
     * Rebuilt on each loadAdMobBanner call; the two requests are separate builder results with the
     * same extras.
     */
    public AdRequest banner_adRequest,Interstitial_adRequest;
    /**
     * Set in onCreate and used as the Context for the toast and for every
     * ConverterUtils.matchesUnit call in onClick, so it must point to a live activity while the
     * equal key is handled.
     */
    public static UnitConvertorActivity instance;
    /**
     * Set on every resume; loadAdMobBanner builds its AdView on it, and the consent request is
     * passed it.
     */
    public static Activity currentActivity;

    /**
     * These three are created in onCreate only for the length, area and temp types respectively,
     * and stay null for every other type.
     */
    public LengthUnits lengthUnits;
    public AreaUnits areaUnits;
    public TemperatureUnits temperatureUnits;

    /**
     * Static entry point that lets code holding only a reference finish this screen with the same
     * no-animation exit as the back key.
     */
    public static void finishActivity(UnitConvertorActivity activity) {
        activity.finishWithoutAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they would return null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unit_convertor);
        // Set before any tap can arrive, since onClick relies on instance being non-null.
        instance = this;
        inputText = findViewById(R.id.item1);
        resultText = findViewById(R.id.item2);
        fromSpinner = findViewById(R.id.spinner1);
        toSpinner = findViewById(R.id.spinner2);

        // The launching intent must carry extras with a "unit" string; the chain below calls
        // equals on it directly, so no extras or no key ends in a NullPointerException.
        Bundle extras = getIntent().getExtras();
        unitType = extras.getString("unit");
        // A unitType that matches none of these keys leaves both spinners without an adapter.
        if (unitType.equals("area")) {
            areaUnits = new AreaUnits();
            // One adapter shared by both spinners keeps positions aligned, which the pivot
            // switches in onClick depend on for the area type.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.area,
                    android.R.layout.simple_spinner_item);
            // The dropdown rows use the app's spinner_item layout, while the closed spinner uses
            // the platform's simple_spinner_item.
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        } else if (unitType.equals("length")) {
            lengthUnits = new LengthUnits();
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.length,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        } else if (unitType.equals("weight")) {
            // Weight builds no units object; its conversion reads R.array.fromweight again and
            // looks each entry up in WeightUnits.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.fromweight,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        } else if (unitType.equals("temp")) {
            // Temperature uses the same pivot scheme as area and length, so the order of entries
            // in R.array.temperature must match the switch cases in onClick.
            temperatureUnits = new TemperatureUnits();
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.temperature,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        } else if (unitType.equals("volume")) {
            // Volume entries are compared by text through ConverterUtils.matchesUnit, not by
            // position, so their order in the array does not matter to the conversion.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.volume,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        } else if (unitType.equals("energy")) {
            // The energy, power, pressure, force and time arrays are read back in onClick and
            // passed to Enum.valueOf, so each entry must equal a constant name of the matching
            // enum.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.fromenergy,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        } else if (unitType.equals("power")) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.frompower,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        } else if (unitType.equals("velocity")) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.velocity,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        }else if (unitType.equals("pressure")) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.frompressure,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        }else if (unitType.equals("force")) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.fromforce,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        }else if (unitType.equals("time")) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.fromtime,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            fromSpinner.setAdapter(adapter);
            toSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        // An exception from the lifecycle call or from ad loading is only printed, so the screen
        // stays open without ads.
        try {
            super.onResume();
            // Must be set before loadAdsIfAllowed, because the AdView and the consent request both
            // use currentActivity.
            currentActivity = this;
            loadAdsIfAllowed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The statics are cleared only while they still hold this activity, so a newer screen that
        // already replaced them keeps its references.
        if (currentActivity == this) {
            currentActivity = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    // Load UnitConverter Ads
    public final void loadAdsIfAllowed() {
        // REMOVE_ADS is checked first and wins over every consent setting. Without a network the
        // banner is hidden.
        if (Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            hideAdBanner();
        } else if (ConsentHelper.canShowAds(this)) {
            // Users with EEA_USER set get a banner only after ADS_CONSENT_SET; until then a
            // consent request is started and nothing is loaded on this pass.
            if (Settings.getInstance().getBoolean("EEA_USER",false)) {
                if (Settings.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                    loadAdMobBanner();
                } else {
                    // No banner or interstitial is loaded here, so interstitialAd stays as it was
                    // and the back key will finish directly if it is null.
                    ConsentHelper.requestConsent(this,currentActivity);
                }
            } else {
                loadAdMobBanner();
            }
        } else {
            hideAdBanner();
        }
    }

    /**
     * Without the GOOGLE_PLAY_STORE_USERS_ONLY flag the banner area is hidden and no ad objects
     * are created.
     */
    public final void loadAdMobBanner() {
        if (Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            try {
                // The "npa" = "1" bundle is attached as AdMobAdapter network extras to both
                // requests only when SHOW_NON_PERSONALIZE_ADS is set; otherwise both requests are
                // built plain.
                Bundle bundle = new Bundle();
                bundle.putString("npa", "1");
                if (Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                    banner_adRequest = builder.build();
                    AdRequest.Builder builder_inter = new AdRequest.Builder();
                    builder_inter.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                    Interstitial_adRequest = builder_inter.build();
                } else {
                    banner_adRequest = new AdRequest.Builder().build();
                    Interstitial_adRequest = new AdRequest.Builder().build();
                }

                // Built on currentActivity, which onResume sets just before this runs.
                AdView adView = new AdView(currentActivity);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                // Adaptive banners take a width in density-independent pixels, so the screen width
                // in pixels is divided by density and truncated; for example 1080 px at density
                // 2.625 gives 411.43 and then 411.
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                // The anchored adaptive size picks a banner height suited to that width in the
                // current orientation.
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

                adView.setAdUnitId(eu_consent_Helper.BANNER_AD_UNIT_ID);
                adView.loadAd(banner_adRequest);

                adLayout = findViewById(R.id.ad_layout);
                // Each resume loads a new banner in place of the last one.
                adLayout.removeAllViews();
                // If an exception occurs above this point the catch block only prints it, leaving
                // the earlier banner in ad_layout.
                adLayout.addView(adView);

                // The interstitial is requested on every call as well, so a back press after a
                // resume sees whichever interstitial was loaded last.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(eu_consent_Helper.INTERSTITIAL_AD_UNIT_ID);
                interstitialAd.loadAd(Interstitial_adRequest);
                // The listener is attached after loadAd, so it is in place before the ad can be
                // shown from onBackPressed.
                interstitialAd.setAdListener(new InterstitialListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideAdBanner();
        }
    }

    public final void hideAdBanner() {
        // Fetched here because hideAdBanner can run before loadAdMobBanner ever set adLayout.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // BackPressTracker is notified on every back press, before deciding whether to finish.
        BackPressTracker.track();
        // With ads removed, or with no interstitial ever created, the back key just finishes the
        // screen.
        if (Settings.getInstance().getBoolean("REMOVE_ADS", false) || interstitialAd == null) {
            finishWithoutAnimation();
        } else if (interstitialAd.isLoaded()) {
            // The ad is shown only while the app process is at least STARTED; otherwise the screen
            // finishes instead.
            if(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // This branch does not finish the activity; the screen stays open under the
                // interstitial.
                interstitialAd.show();
            } else {
                finishWithoutAnimation();
            }
        } else {
            // An interstitial that is created but not yet loaded does not delay leaving the
            // screen.
            finishWithoutAnimation();
        }
    }

    public final void finishWithoutAnimation() {
        finish();
        // Passing 0 for both animations right after finish removes the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Keypad taps arrive here by view id; each digit key passes its own digit to
     * ConverterUtils.appendToInput, and the dot key and backspace also keep dotState in step.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num0:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "0", inputText);
                break;
            case R.id.num1:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "1", inputText);
                break;
            case R.id.num2:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "2", inputText);
                break;
            case R.id.num3:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "3", inputText);
                break;
            case R.id.num4:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "4", inputText);
                break;
            case R.id.num5:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "5", inputText);
                break;
            case R.id.num6:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "6", inputText);
                break;
            case R.id.num7:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "7", inputText);
                break;
            case R.id.num8:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "8", inputText);
                break;
            case R.id.num9:
                ConverterUtils.appendToInput(inputText, new StringBuilder(), "9", inputText);
                break;

            case R.id.backSpace:
                // The length check keeps substring from getting an end index of -1 on an empty
                // field.
                if (inputText.length() != 0) {
                    String text = inputText.getText().toString();
                    // Only a removed trailing dot re-enables the dot key; for example "3.5"
                    // becomes "3." with dotState still 1, and a second backspace gives "3" and
                    // resets dotState to 0.
                    if (text.endsWith(".")) {
                        dotState = 0;
                    }
                    text = text.substring(0, text.length() - 1);
                    inputText.setText(text);
                }
                break;

            case R.id.clear:
                // Clearing both fields and dotState returns the screen to its starting state.
                inputText.setText("");
                resultText.setText("");
                dotState = 0;

                break;
            case R.id.dot:
                // The dot is appended only once per number, so inputText never holds two dots
                // while dotState stays in step.
                if (dotState == 0) {
                    ConverterUtils.appendToInput(inputText, new StringBuilder(), ".", inputText);
                    dotState = dotState + 1;
                }
                break;
            //Result Computing Part
            case R.id.equal:
                // result stays 0 if unitType matches none of the branches below.
                double result = 0;
                String first, second;
                // Positions index the shared adapter array, and both come from the spinners'
                // current selection.
                int pos1 = fromSpinner.getSelectedItemPosition();
                int pos2 = toSpinner.getSelectedItemPosition();
                double fromNumber;

                // An empty field, or one holding only the dot, only shows a toast. The conversion
                // still runs with 0 and overwrites the result field. For temperature a zero input
                // is still shifted: position 0 to position 2 shows 273.15.
                if (inputText.getText().toString().equals("") || inputText.getText().toString().equals(".")) {
                    Toast.makeText(UnitConvertorActivity.instance, "Please Enter some Value", Toast.LENGTH_SHORT).show();
                    fromNumber = 0;
                } else {
                    // Input comes only from the digit and dot keys, with at most one dot while
                    // dotState stays in step. Double.parseDouble accepts forms such as "5." and
                    // ".5", but not the dot alone.
                    fromNumber = Double.parseDouble(inputText.getText().toString());
                }

                // Area converts through the unit at position 2: the first switch brings the input
                // to it and the second takes it to the target, with no case for position 2 because
                // the value is already there. For example 5 at position 0 to position 1 gives 5 /
                // 1000000 = 0.000005, then * 10000 = 0.05.
                if (unitType.equals("area")) {
                    // Equal positions return the input unchanged rather than going through two
                    // floating-point steps.
                    if(pos1 == pos2) {
                        result = fromNumber;
                    } else {
                        // convert into the unit at position 2 first, then into the target unit
                        switch (pos1) {
                            case 0: result = fromNumber / 1000000; break;
                            case 1: result = fromNumber / 10000; break;
                            case 2: result = fromNumber; break;
                            case 3: result = fromNumber * 1000000; break;
                            case 4: result = fromNumber * 4046.86; break;
                            case 5: result = fromNumber * 10000; break;
                            // A position outside 0 to 5 in the source gives a result of 0, and the
                            // second switch keeps it 0.
                            default: result = 0; break;
                        }

                        switch (pos2) {
                            case 0: result = result * 1000000; break;
                            case 1: result = result * 10000; break;
                            case 3: result = result / 1000000; break;
                            case 4: result = result / 4046.86; break;
                            case 5: result = result / 10000; break;
                        }
                    }
                } else if (unitType.equals("length")) {
                    // Length uses the same scheme with position 3 as the pivot: for example 2 at
                    // position 4 to position 2 gives 2 * 1000 = 2000 at the pivot, then * 100 =
                    // 200000.
                    if(pos1 == pos2) {
                        result = fromNumber;
                    } else {
                        // convert into the unit at position 3 first, then into the target unit
                        switch (pos1) {
                            // The pivot is scaled by dividing for the source unit and multiplying
                            // by the same factor for the target, so each factor appears once in
                            // each switch with the opposite operation.
                            case 0: result = fromNumber / 1000000000; break;
                            case 1: result = fromNumber / 1000; break;
                            case 2: result = fromNumber / 100; break;
                            case 3: result = fromNumber; break;
                            case 4: result = fromNumber * 1000; break;
                            case 5: result = fromNumber / 39.3701; break;
                            case 6: result = fromNumber / 3.28084; break;
                            case 7: result = fromNumber / 1.09361; break;
                            case 8: result = fromNumber / 0.000621371; break;
                            default: result = 0; break;
                        }

                        switch (pos2) {
                            case 0: result = result * 1000000000; break;
                            case 1: result = result * 1000; break;
                            case 2: result = result * 100; break;
                            case 4: result = result / 1000; break;
                            case 5: result = result * 39.3701; break;
                            case 6: result = result * 3.28084; break;
                            case 7: result = result * 1.09361; break;
                            case 8: result = result * 0.000621371; break;
                        }
                    }
                } else if (unitType.equals("weight")) {
                    // The array is read again from resources so that the entry texts match what
                    // the spinners show at pos1 and pos2.
                    String[] weightArray = getResources().getStringArray(R.array.fromweight);
                    first = weightArray[pos1];
                    second = weightArray[pos2];

                    // Enum.valueOf throws IllegalArgumentException if an entry text is not an
                    // exact WeightUnits constant name.
                    double from = WeightUnits.valueOf(first).factor;
                    double to = WeightUnits.valueOf(second).factor;

                    // The ratio of the two factors converts directly: with factors 1000 and 1, an
                    // input of 5 gives 5000; the same units give a ratio of 1 and return the
                    // input.
                    result = fromNumber * (from / to);

                } else if (unitType.equals("temp")) {
                    // Temperature converts through position 2 by shifting and scaling: 100 at
                    // position 0 to position 1 gives 100 + 273.15 = 373.15 at the pivot, then
                    // 373.15 * 9 / 5 - 459.67, which is about 212.
                    if(pos1 == pos2) {
                        result = fromNumber;
                    } else {
                        // convert into the unit at position 2 first, then into the target unit
                        switch (pos1) {
                            case 0: result = fromNumber + 273.15; break;
                            case 1: result = (fromNumber + 459.67) * 5 / 9; break;
                            case 2: result = fromNumber; break;
                            default: result = 0; break;
                        }

                        // No case for position 2 leaves the pivot value as the result.
                        switch (pos2) {
                            case 0: result = result - 273.15; break;
                            case 1: result = result * 9 / 5 - 459.67; break;
                        }
                    }
                } else if (unitType.equals("volume")) {
                    // Volume tests explicit ordered pairs of entry texts against string resources;
                    // only the first matching pair applies, and each pair has its own factor.
                    String volumeArray[] = getResources().getStringArray(R.array.volume);
                    first = volumeArray[pos1];
                    second = volumeArray[pos2];

                    //litres to millilitres
                    if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, second))) {
                        result = fromNumber * 1000;
                        //millilitres to litres
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, second))) {
                        result = fromNumber / 1000;
                        //litres to cubic-metres
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, second))) {
                        result = fromNumber * 0.001;
                        //cubic-metres to litres
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, second))) {
                        result = fromNumber * 1000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, second))) {
                        result = fromNumber * 1000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, second))) {
                        result = fromNumber * 0.001;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, first)) && ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, second)) {
                        result = fromNumber * 1000000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, first)) && ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, second)) {
                        result = fromNumber / 1000000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, second))) {
                        result = fromNumber * 0.03531;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitlitres, second))) {
                        result = fromNumber * 28.31685;
                    } else if (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, first)  && ConverterUtils.matchesUnit(instance,R.string.volumeunitcubiccm, second)) {
                        result = fromNumber * 100 * 100 * 100;
                    } else if (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, first) && ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, second)) {
                        result = fromNumber / 1000000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, first)) && ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, second)) {
                        result = fromNumber * 1000 * 1000 * 1000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, first)) && ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, second)) {
                        result = fromNumber / 1000000000;
                    } else if (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, first ) && ConverterUtils.matchesUnit(instance,R.string.volumeunitmillilitres, second)) {
                        result = fromNumber * 1000000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, first)) && ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, second)) {
                        result = fromNumber / 1000000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, first)) && ConverterUtils.matchesUnit(instance,R.string.volumeunitcubicfeet, second)) {
                        result = fromNumber * 35.31467;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, first))  && ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicm, second)) {
                        result = fromNumber / 35.31467;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, first)) && ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, second)) {
                        result = fromNumber * 1000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, first)) && ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, second)) {
                        result = fromNumber / 1000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, second))) {
                        result = fromNumber;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, second))) {
                        result = fromNumber;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, second))) {
                        result = fromNumber / 28316.84659;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubiccm, second))) {
                        result = fromNumber * 28316.84659;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, second))) {
                        result = fromNumber * 0.001;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, second))) {
                        result = fromNumber * 1000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, second))) {
                        result = fromNumber / 28316846.592;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicmm, second))) {
                        result = fromNumber * 28316846.592;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, second))) {
                        result = fromNumber * 28316.84659;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.volumeunitmillilitres, first)) && (ConverterUtils.matchesUnit(instance, R.string.volumeunitcubicfeet, second))) {
                        result = fromNumber / 28316.84659;
                    } else if (first.equals(second)) {
                        result = fromNumber;
                    } else {
                        result = 0;
                    }
                } else if (unitType.equals("energy")) {
                    String[] energyArray = getResources().getStringArray(R.array.fromenergy);
                    first = energyArray[pos1];
                    second = energyArray[pos2];

                    // As with weight, both entries must be exact EnergyUnits constant names, and
                    // the factor ratio converts in one step.
                    double from = EnergyUnits.valueOf(first).factor;
                    double to = EnergyUnits.valueOf(second).factor;

                    result = fromNumber * (from / to);

                } else if (unitType.equals("power")) {
                    String[] powerArray = getResources().getStringArray(R.array.frompower);
                    first = powerArray[pos1];
                    second = powerArray[pos2];

                    // Same ratio scheme as energy, looked up in PowerUnits.
                    double from = PowerUnits.valueOf(first).factor;
                    double to = PowerUnits.valueOf(second).factor;

                    result = fromNumber * (from / to);

                } else if (unitType.equals("velocity")) {
                    String[] velocityArray = getResources().getStringArray(R.array.velocity);
                    first = velocityArray[pos1];
                    second = velocityArray[pos2];

                    // Velocity uses ordered pairs of texts like volume: for example 60 with
                    // velocityunitmilesperh to velocityunitkmph gives 60 * 1.60934 = 96.5604, and
                    // 10 with velocityunitkmph to velocityunitmeterpers gives 10 * 1000 / 3600,
                    // about 2.78.
                    if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitmilesperh, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitkmph, second))) {
                        result = fromNumber * 1.60934;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitkmph, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitmilesperh, second))) {
                        result = fromNumber * 0.62137;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitmilesperh, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitmeterpers, second))) {
                        result = fromNumber * 1609.34 / 3600;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitmeterpers, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitmilesperh, second))) {
                        result = fromNumber * 3600 / 1609.34;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitmilesperh, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitfeetpers, second))) {
                        result = fromNumber * 5280 / 3600;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitfeetpers, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitmilesperh, second))) {
                        result = fromNumber * 3600 / 5280;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitkmph, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitmeterpers, second))) {
                        result = fromNumber * 1000 / 3600;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitmeterpers, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitkmph, second))) {
                        result = fromNumber * 3600 / 1000;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitkmph, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitfeetpers, second))) {
                        result = fromNumber * 3280.84 / 3600;
                    } else if (ConverterUtils.matchesUnit(instance, R.string.velocityunitfeetpers, first) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitkmph, second))) {
                        result = fromNumber * 3600 / 3280.84;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitmeterpers, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitfeetpers, second))) {
                        result = fromNumber * 3.28084;
                    } else if ((ConverterUtils.matchesUnit(instance, R.string.velocityunitfeetpers, first)) && (ConverterUtils.matchesUnit(instance, R.string.velocityunitmeterpers, second))) {
                        result = fromNumber / 3.28084;
                    } else if (first.equals(second)) {
                        result = fromNumber;
                    } else {
                        result = 0;
                    }
                } else if (unitType.equals("pressure")) {
                    String[] pressureArray = getResources().getStringArray(R.array.frompressure);
                    first = pressureArray[pos1];
                    second = pressureArray[pos2];

                    // Same ratio scheme, looked up in PressureUnits.
                    double from = PressureUnits.valueOf(first).factor;
                    double to = PressureUnits.valueOf(second).factor;

                    result = fromNumber * (from / to);

                } else if (unitType.equals("force")) {
                    String[] forceArray = getResources().getStringArray(R.array.fromforce);
                    first = forceArray[pos1];
                    second = forceArray[pos2];

                    // Same ratio scheme, looked up in ForceUnits.
                    double from = ForceUnits.valueOf(first).factor;
                    double to = ForceUnits.valueOf(second).factor;

                    result = fromNumber * (from / to);

                } else if (unitType.equals("time")) {
                    String[] timeArray = getResources().getStringArray(R.array.fromtime);
                    first = timeArray[pos1];
                    second = timeArray[pos2];

                    // Same ratio scheme, looked up in TimeUnits.
                    double from = TimeUnits.valueOf(first).factor;
                    double to = TimeUnits.valueOf(second).factor;

                    result = fromNumber * (from / to);
                }

                // Concatenating with "" uses the double's default string form, so 0.05 shows as
                // "0.05", while values below 0.001 or at least 10000000 show in exponent form,
                // such as "1.0E-6".
                resultText.setText(result + "");
                break;
        }
    }
}
