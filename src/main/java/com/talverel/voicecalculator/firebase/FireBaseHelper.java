package com.talverel.voicecalculator.firebase;

import android.app.Application;

import o.Settings;

/**
 * Daily alarm times on a 24-hour clock and the extra keys, shared by both notify services and
 * ReBootReceiver.
 */
public class FireBaseHelper extends Application {
    //morning trigger hour & minutes
    public static int morningHour = 9, morningMinute = 30;

    //evening trigger hour & minutes
    public static int eveningHour = 20, eveningMinute = 0;

    //time trigger extra
    public static String morningTriggerExtra = "morning_trigger_time",
            eveningTriggerExtra = "evening_trigger_time";

    @Override
    public void onCreate() {
        super.onCreate();
        Settings.init(this);
    }
}
