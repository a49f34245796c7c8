/*
 * Schedules one broadcast to MorningReceiver at the next morningHour:morningMinute from
 * FireBaseHelper, 9:30 as shown, each time the service is created. Request code 1234 matches the
 * morning alarm in ReBootReceiver, so both set the same PendingIntent and the later call replaces
 * the earlier alarm. Only onCreate does work; onStartCommand returns START_STICKY so the system
 * recreates the service after killing it.
 */
package com.talverel.voicecalculator.firebase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

public class MorningNotifyService extends Service {

    public MorningNotifyService() { }

    @Override
    public void onCreate() {
        Log.e("Morning Service :: ", "Morning Service Start...");

        Intent intent = new Intent(MorningNotifyService.this, MorningReceiver.class);

        //Time For Trigger
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.morningHour);
        calendar.set(Calendar.MINUTE, FireBaseHelper.morningMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Example: created at 10:00, today 09:30:00.000 has already passed, so the alarm moves to
        // tomorrow 09:30; created at 08:00 it fires today.
        if (Calendar.getInstance().after(calendar)) {  // move to the next day if the time has already passed
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        long triggerTime = calendar.getTimeInMillis();

        // The scheduled time travels in the intent under morningTriggerExtra.
        intent.putExtra(FireBaseHelper.morningTriggerExtra, triggerTime);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                1234,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        // M and later use a waking alarm allowed in Doze; KitKat to L uses an exact waking alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            // Before KitKat an RTC alarm does not wake the device, so it is delivered when the
            // device next wakes.
            alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }

        Log.e("Morning Alarm:", "Morning alarm start...");

    }

    @Override
    public void onDestroy() {
        Log.e("Morning Service :: ", "Morning Service destroyed...");
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("Task Removed :: ", "Morning Task Removed...");
        Intent intent = new Intent(MorningNotifyService.this, MorningNotifyService.class);
        // Asks for the service to be started again when the user removes the app's task.
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
