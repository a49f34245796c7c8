/*
 * Shows the ads settings layout and, when its consent button is tapped, hands control to
 * ConsentHelper.requestConsent; the screen does nothing else.
 */
package com.talverel.voicecalculator;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import o.ConsentHelper;

/**
 * Ads settings: opens the consent dialog, where the user chooses personalised or non-personalised
 * ads.
 */
public class Admob_Native_Admob_Intersital_SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_settings);
        findViewById(R.id.consent_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is passed for both parameters, and the helper's own code decides
                // what each one is used for.
                ConsentHelper.requestConsent(Admob_Native_Admob_Intersital_SettingsActivity.this,
                        Admob_Native_Admob_Intersital_SettingsActivity.this);
            }
        });
    }
}
