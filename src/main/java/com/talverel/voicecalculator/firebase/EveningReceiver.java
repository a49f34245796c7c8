/*
 * Handles the evening alarm by passing its own channel, notification id, strings and
 * EveningNotifyService to MorningReceiver.remind, so both reminders share one posting path.
 */
package com.talverel.voicecalculator.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talverel.voicecalculator.R;

/**
 * Receives the 20:00 alarm set by EveningNotifyService (or ReBootReceiver): posts the evening
 * reminder, which opens StartActivity, and has the service arm tomorrow's alarm.
 */
public class EveningReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "evening_reminder";
    /**
     * Must differ from MorningReceiver's id: it also serves as the PendingIntent request code, and
     * the two reminders would otherwise replace each other.
     */
    public static final int NOTIFICATION_ID = 5678;

    @Override
    public void onReceive(Context context, Intent intent) {
        MorningReceiver.remind(context, CHANNEL_ID, NOTIFICATION_ID, R.string.evening_reminder_channel,
                R.string.evening_reminder_title, R.string.evening_reminder_text, EveningNotifyService.class);
    }
}
