/*
 * After the device finishes booting, rebuilds the morning and evening alarms that the notify
 * services set, since alarms do not survive a reboot. Each half computes the next occurrence of
 * its hour and minute from FireBaseHelper, stores it in the intent extra, and wraps the intent in
 * a broadcast PendingIntent with the request code the matching service uses, 1234 for morning and
 * 5678 for evening. Any action other than boot completed is ignored.
 */
package com.talverel.voicecalculator.firebase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class ReBootReceiver extends BroadcastReceiver {
    /**
     * Holds the context of the latest broadcast; it is reassigned on every onReceive.
     */
    public Context appContext = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        appContext = context;

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

            Intent morningTriggerIntent = new Intent(appContext, MorningReceiver.class);

            //Time For Trigger
            Calendar onCalendar = Calendar.getInstance();
            onCalendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.morningHour);
            onCalendar.set(Calendar.MINUTE, FireBaseHelper.morningMinute);
            onCalendar.set(Calendar.SECOND, 0);
            onCalendar.set(Calendar.MILLISECOND, 0);

            // Example: booted at 11:00, the morning time 09:30 has passed and moves to tomorrow,
            // while the evening time 20:00 stays today.
            if (Calendar.getInstance().after(onCalendar)) {  // move to the next day if the time has already passed
                onCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            long onTime = onCalendar.getTimeInMillis();

            morningTriggerIntent.putExtra(FireBaseHelper.morningTriggerExtra, onTime);

            // Matching request code and target class make this the same PendingIntent the morning
            // service uses, and setting an alarm with it replaces any alarm already set for it, so
            // no cancel is needed.
            PendingIntent onPendingIntent = PendingIntent.getBroadcast(appContext,
                    1234,
                    morningTriggerIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager manager = (AlarmManager) appContext.getSystemService(Service.ALARM_SERVICE);
            // Same version split as the services: a waking alarm allowed in Doze on M and later,
            // exact waking alarm on KitKat to L.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, onTime, onPendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                manager.setExact(AlarmManager.RTC_WAKEUP, onTime, onPendingIntent);
            } else {
                manager.set(AlarmManager.RTC, onTime, onPendingIntent);
            }

            Intent eveningTriggerIntent = new Intent(appContext, EveningReceiver.class);

            //Time For Trigger
            Calendar offCalendar = Calendar.getInstance();
            offCalendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.eveningHour);
            offCalendar.set(Calendar.MINUTE, FireBaseHelper.eveningMinute);
            offCalendar.set(Calendar.SECOND, 0);
            offCalendar.set(Calendar.MILLISECOND, 0);

            if (Calendar.getInstance().after(offCalendar)) {  // move to the next day if the time has already passed
                offCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            long offTime = offCalendar.getTimeInMillis();

            eveningTriggerIntent.putExtra(FireBaseHelper.eveningTriggerExtra, offTime);

            // Request code 5678 ties this to the evening service's alarm.
            PendingIntent offPendingIntent = PendingIntent.getBroadcast(appContext,
                    5678,
                    eveningTriggerIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager offManager = (AlarmManager) appContext.getSystemService(Service.ALARM_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                offManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, offCalendar.getTimeInMillis(), offPendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                offManager.setExact(AlarmManager.RTC_WAKEUP, offCalendar.getTimeInMillis(), offPendingIntent);
            } else {
                // Before KitKat the evening alarm, like the morning one, uses non-waking RTC.
                offManager.set(AlarmManager.RTC, offCalendar.getTimeInMillis(), offPendingIntent);
            }
        }
    }
}
