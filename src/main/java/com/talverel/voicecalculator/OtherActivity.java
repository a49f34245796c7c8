/*
 * Shows a menu of calculator and unit-converter cards and loads a banner ad whenever the screen
 * resumes. onCreate finds each card and attaches a click listener that plays the shared push
 * animation and starts a calculator screen, or, for converter cards, calls openUnitConverter with
 * a fixed type string. onResume stores this activity in the static currentActivity before calling
 * loadAdsIfAllowed, because the consent request and the banner's AdView are both created against
 * that field. loadAdsIfAllowed either loads the banner through loadAdMob, starts a consent
 * request, or hides the ad area through hideAdLayout. onDestroy clears currentActivity only while
 * it still points at this instance.
 */
package com.talverel.voicecalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import o.ConsentHelper;
import o.Settings;

/**
 * Every card listener is attached once, in onCreate. All ad state is refreshed in onResume, so a
 * banner is built again on every return to this screen.
 */
public class OtherActivity extends AppCompatActivity {

    /**
     * The calculator cards, plus areaCard, which onCreate wires to the area converter. savingCard
     * is found in onCreate but is given no click listener.
     */
    public RelativeLayout ageCard, emiCard, sipCard, interestCard, gstCard, vatCard, bmiCard, splitBillCard, savingCard, areaCard;
    /**
     * Converter cards; each one opens the same converter screen with a different type string.
     */
    public RelativeLayout lengthCard, weightCard, tempCard, volumeCard, powerCard, velocityCard, pressureCard, energyCard, forceCard, timeCard;
    /**
     * A single Animation instance is shared by all cards, so it is loaded once in onCreate and
     * reused by every click.
     */
    public Animation pushAnimation;
    /**
     * Looked up again with findViewById each time it is needed, so it is set even when the ad area
     * is only being hidden.
     */
    public RelativeLayout adLayout;
    /**
     * Replaced on each banner load; it is not reused between resumes.
     */
    public AdRequest adRequest;
    /**
     * This is set in onResume so that consent requests and the banner AdView use the screen now in
     * front. It is static, so onDestroy clears it.
     */
    public static Activity currentActivity;

    /**
     * Every converter card leads here, so the converter screen gets the kind of unit only from the
     * "unit" extra. For example, the temperature card passes "temp".
     */
    public void openUnitConverter(String type){

        Intent unitSelection = new Intent(OtherActivity.this, UnitConvertorActivity.class);
        // Concatenating with an empty string turns a null type into the text "null" rather than
        // leaving the extra unset.
        unitSelection.putExtra("unit",""+type);
        startActivity(unitSelection);
    }
    /**
     * Checks run in this order. First, the REMOVE_ADS setting wins. Next comes the network check.
     * EEA users also need ADS_CONSENT_SET, and without it consent is requested and no ad loads
     * this time. Missing settings count as false, so an unknown user is treated as non-EEA and
     * loads at once. Every branch that does not load an ad hides the ad area.
     */
    public final void loadAdsIfAllowed() {
        if(!Settings.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConsentHelper.canShowAds(this)) {
                if (Settings.getInstance().getBoolean("EEA_USER", false)) {
                    if (Settings.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        loadAdMob();
                    } else {
                        // No banner is loaded on this pass. The consent request gets both this
                        // activity and the screen stored in currentActivity.
                        ConsentHelper.requestConsent(this, currentActivity);
                    }
                } else {
                    loadAdMob();
                }
            } else {
                hideAdLayout();
            }
        } else {
            hideAdLayout();
        }
    }

    /**
     * Builds the banner request, sizes the banner to the screen width and puts it in the ad area.
     * The GOOGLE_PLAY_STORE_USERS_ONLY setting defaults to false, so unless it has been stored as
     * true the ad area is hidden instead.
     */
    public final void loadAdMob() {
        if(Settings.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            try {
                //Create the adRequest object
                Bundle extras = new Bundle();
                // The npa extra is built every time but is attached to the request only in the
                // branch below.
                extras.putString("npa", "1");
                // When SHOW_NON_PERSONALIZE_ADS is false, the plain request carries no extras.
                if(Settings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    adRequest = adRequestBuilder.build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                //Get the adView to show ad with the request
                AdView adView = new AdView(currentActivity);

                // The adaptive banner size needs the width in density-independent units. For
                // example, 1080 pixels at density 2.75 is 392.7, which the int cast truncates to
                // 392.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));

                // The unit id comes from eu_consent_Helper.
                adView.setAdUnitId(eu_consent_Helper.BANNER_AD_UNIT_ID);
                //Show the ad
                adView.loadAd(adRequest);

                adLayout = findViewById(R.id.ad_layout);
                // Each resume loads a new banner in place of the last one.
                adLayout.removeAllViews();
                adLayout.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideAdLayout();
        }
    }

    /**
     * Sets the ad area to GONE so it takes no space in the layout. No code in this class makes it
     * visible again; loadAdMob only swaps the banner inside it.
     */
    public final void hideAdLayout() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Otherwise every card would be null
        // and the first setOnClickListener would throw.
        setContentView(R.layout.activity_other);

        // Loaded against this activity once per creation and shared by every card listener.
        pushAnimation = AnimationUtils.loadAnimation(OtherActivity.this, R.anim.viewpush);

        /*calculation data*/
        emiCard = findViewById(R.id.emi_cal);
        sipCard = findViewById(R.id.sip_cal);
        gstCard = findViewById(R.id.gst_cal);
        interestCard = findViewById(R.id.intrest_cal);
        vatCard = findViewById(R.id.vat_cal);
        bmiCard = findViewById(R.id.bmi_cal);
        ageCard = findViewById(R.id.age_cal);
        splitBillCard = findViewById(R.id.split_bill_cal);
        savingCard = findViewById(R.id.saving_cal);

        /*converter data*/
        areaCard = findViewById(R.id.area);
        lengthCard = findViewById(R.id.length);
        weightCard = findViewById(R.id.weight);
        tempCard = findViewById(R.id.temp);
        volumeCard = findViewById(R.id.volume);
        powerCard = findViewById(R.id.power);
        velocityCard = findViewById(R.id.velocity);
        pressureCard = findViewById(R.id.pressure);
        energyCard = findViewById(R.id.energy);
        forceCard = findViewById(R.id.force);
        timeCard = findViewById(R.id.time);

        //calculation for emi
        emiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                Intent emiIntent = new Intent(OtherActivity.this,EmiCalculatorActivity.class);
                startActivity(emiIntent);
            }
        });

        //calculation for sip
        sipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                Intent sipIntent = new Intent(OtherActivity.this,SIPCalculatorActivity.class);
                startActivity(sipIntent);
            }
        });

        //calculation for gst
        gstCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                Intent gstIntent = new Intent(OtherActivity.this,GSTActivity.class);
                startActivity(gstIntent);
            }
        });

        //calculation for vat
        vatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                Intent vatIntent = new Intent(OtherActivity.this, VATActivity.class);
                startActivity(vatIntent);
            }
        });

        //calculation for interest
        interestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                Intent interestIntent = new Intent(OtherActivity.this, SICActivity.class);
                startActivity(interestIntent);
            }
        });

        //calculation for age
        ageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                Intent ageIntent = new Intent(OtherActivity.this,AgeCalculatorActivity.class);
                startActivity(ageIntent);
            }
        });

        //calculation for split bill
        splitBillCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                Intent splitBillIntent = new Intent(OtherActivity.this,SplitBillActivity.class);
                startActivity(splitBillIntent);
            }
        });

        //calculation for health
        bmiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                Intent bmiIntent = new Intent(OtherActivity.this,BmiActivity.class);
                startActivity(bmiIntent);
            }
        });


        /*conversion data*/
        //length convertor
        lengthCard.setOnClickListener(new View.OnClickListener() {
            // Converter cards differ only in the string they pass to openUnitConverter, which must
            // match a type the converter screen expects.
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("length");
            }
        });

       //area convertor
        areaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("area");
            }
        });

        //weight convertor
        weightCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("weight");
            }
        });

        //temp convertor
        tempCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("temp");
            }
        });

        //volume convertor
        volumeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("volume");
            }
        });

        //energy convertor
        energyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("energy");
            }
        });

        //power convertor
        powerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("power");
            }
        });

        //velocity convertor
        velocityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("velocity");
            }
        });

        //pressure convertor
        pressureCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("pressure");
            }
        });

        //force convertor
        forceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("force");
            }
        });

        //time convertor
        timeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                openUnitConverter("time");
            }
        });

    }

    /**
     * currentActivity is set before loading ads so that consent requests and the AdView use this
     * screen. Any exception from resuming or ad loading is caught and printed here, so an ad
     * failure does not end the activity.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            currentActivity = this;
            loadAdsIfAllowed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer screen may already have stored itself in currentActivity during its own
        // onResume. Clearing the field only when it still holds this instance keeps that newer
        // reference in place.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }
}
