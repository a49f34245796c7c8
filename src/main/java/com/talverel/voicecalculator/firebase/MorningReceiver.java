/*
 * Posts a reminder when its alarm fires, then restarts the matching notify service so the next
 * alarm gets armed. onReceive only supplies the morning constants to remind, which EveningReceiver
 * shares. remind creates the channel, builds the tap intent, posts the notification, and then
 * stops and starts the service, in that order.
 */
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
        remind(context, CHANNEL_ID, NOTIFICATION_ID, R.string.morning_reminder_channel,
                R.string.morning_reminder_title, R.string.morning_reminder_text, MorningNotifyService.class);
    }

    /**
     * Posts a reminder that opens StartActivity, then has the given notify service arm the next
     * alarm. EveningReceiver uses it too.
     */
    static void remind(Context context, String channelId, int notificationId, int channelName, int title,
                       int text, Class<?> notifyService) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // O and later post only through a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so running this
            // on every alarm is harmless.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(channelName),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openIntent = new Intent(context, StartActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP brings
        // back an existing StartActivity by closing the activities above it.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the notification id as the request code keeps the morning and evening intents
        // apart under UPDATE_CURRENT; FLAG_IMMUTABLE stops the receiving side from changing the
        // wrapped intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                notificationId,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Posting under the same id replaces an earlier reminder of this kind that is still
        // showing.
        manager.notify(notificationId, builder.build());

        // The service arms the next alarm in onCreate, which a running service does not repeat on
        // startService: stop it first so it is created again.
        Intent serviceIntent = new Intent(context, notifyService);
        context.stopService(serviceIntent);
        context.startService(serviceIntent);
    }
}
