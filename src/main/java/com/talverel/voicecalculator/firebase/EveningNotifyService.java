/*
 * Schedules one broadcast to EveningReceiver at the next eveningHour:eveningMinute from
 * FireBaseHelper, 20:00 as shown, when the service is created. The alarm uses request code 5678,
 * the same code ReBootReceiver uses for its evening alarm, so both refer to one PendingIntent.
 * Only onCreate does work; onStartCommand just returns START_STICKY, and onDestroy and
 * onTaskRemoved try to get the service running again.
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

public class EveningNotifyService extends Service {

    public EveningNotifyService() {
    }

    @Override
    public void onCreate() {
        Log.e("Evening Service :: ", "Evening Service Start...");

        Intent intent = new Intent(EveningNotifyService.this, EveningReceiver.class);

        //Time For Trigger
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, FireBaseHelper.eveningHour);
        calendar.set(Calendar.MINUTE, FireBaseHelper.eveningMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Example: created at 21:15, the calendar first reads today 20:00:00.000, which has
        // passed, so it moves to tomorrow 20:00; created at 19:00 it stays today.
        if (Calendar.getInstance().after(calendar)) {  // move to the next day if the time has already passed
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        long triggerTime = calendar.getTimeInMillis();

        intent.putExtra(FireBaseHelper.eveningTriggerExtra, triggerTime);

        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and refreshes its
        // extras with the new trigger time.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this,
                5678,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling first clears any alarm left by an earlier creation before the new one is set.
        alarmManager.cancel(alarmIntent);

        // M and later use a waking alarm that may still fire in Doze. KitKat to L uses an exact
        // waking alarm, and before KitKat set() is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
        }

        Log.e("Evening Alarm:", "Evening alarm start...");

    }

    @Override
    public void onDestroy() {
        Log.e("Evening Service :: ", "Evening Service destroyed...");
        Intent broadcastIntent = new Intent();
        // A receiver listening for the NeverKill action can start the service again after it is
        // destroyed.
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("Task Removed :: ", "Evening Task Removed...");
        Intent intent = new Intent(EveningNotifyService.this, EveningNotifyService.class);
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
