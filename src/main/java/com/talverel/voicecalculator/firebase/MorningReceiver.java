package com.talverel.voicecalculator.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talverel.voicecalculator.R;
import com.talverel.voicecalculator.StartActivity;

/**
 * Receives the 09:30 alarm set by MorningNotifyService (or ReBootReceiver): posts the morning
 * reminder, which opens StartActivity, and has the service arm tomorrow's alarm.
 */
public class MorningReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "morning_reminder";
    public static final int NOTIFICATION_ID = 1234;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // O and later post only through a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.morning_reminder_channel),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openIntent = new Intent(context, StartActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                NOTIFICATION_ID,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.morning_reminder_title))
                .setContentText(context.getString(R.string.morning_reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());

        // The service arms the next alarm in onCreate, which a running service does not repeat on
        // startService: stop it first so it is created again.
        Intent serviceIntent = new Intent(context, MorningNotifyService.class);
        context.stopService(serviceIntent);
        context.startService(serviceIntent);
    }
}
