/*
 * Checks the two daily reminders under Robolectric's shadow alarm and notification managers.
 * Creating each notify service is expected to schedule one alarm for its receiver at a fixed time,
 * and that alarm is identified by its request code. Firing the alarm should post a notification
 * under the same code that opens the home screen, then stop and restart the service so that it
 * arms the next alarm. The boot receiver should re-arm both alarms only on BOOT_COMPLETED. JUnit
 * builds a new instance for each test, so these fields are fresh every time.
 */
package com.talverel.voicecalculator.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowApplication shadowApp = shadowOf(app);

    @Test
    public void startingTheServicesArmsBothAlarms() {
        // create() runs only onCreate, so the alarms are expected to be set there, with no start
        // command.
        Robolectric.buildService(MorningNotifyService.class).create();
        Robolectric.buildService(EveningNotifyService.class).create();

        assertEquals(2, alarms.getScheduledAlarms().size());
        assertArmed(1234, MorningReceiver.class, 9, 30);
        assertArmed(5678, EveningReceiver.class, 20, 0);
    }

    @Test
    public void eachAlarmPostsItsReminderOpeningHomeAndArmsTheNextOne() {
        firesAndArmsAgain(MorningNotifyService.class, 1234, MorningReceiver.class, 9, 30);
        firesAndArmsAgain(EveningNotifyService.class, 5678, EveningReceiver.class, 20, 0);
    }

    @Test
    public void bootReArmsBothOtherActionsDoNotAndNeverKillRestartsTheServices() {
        ReBootReceiver reboot = new ReBootReceiver();
        // A package-replaced broadcast must schedule nothing; only boot completion arms the
        // alarms.
        reboot.onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(0, alarms.getScheduledAlarms().size());

        reboot.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertArmed(1234, MorningReceiver.class, 9, 30);
        assertArmed(5678, EveningReceiver.class, 20, 0);

        Robolectric.buildService(MorningNotifyService.class).create().destroy();
        // Started services are read only after the main looper has run its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MorningNotifyService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    /** Fires the service's alarm, checks the notification, then creates the service the receiver restarted. */
    private void firesAndArmsAgain(Class<? extends Service> service, int code, Class<?> receiver, int hour, int minute) {
        Robolectric.buildService(service).create();
        // find throws when no alarm has this code, so a missing alarm fails before anything fires.
        alarms.fireAlarm(find(code));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is expected to equal the alarm's request code.
        Notification notification = shadowOf(manager).getNotification(code);
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.talverel.voicecalculator.StartActivity", open.getComponent().getClassName());

        // The stop is expected before the restart. The restart intent then builds the new
        // instance, whose onCreate re-arms the alarm.
        assertEquals(service.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        Intent restarted = shadowApp.getNextStartedService();
        assertEquals(service.getName(), restarted.getComponent().getClassName());
        Robolectric.buildService(service, restarted).create();
        assertArmed(code, receiver, hour, minute);
    }

    private ScheduledAlarm find(int code) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are told apart only by the request code of their PendingIntent, and the first
            // match wins.
            if (shadowOf(alarm.operation).getRequestCode() == code) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm with request code " + code);
    }

    /** The alarm with this request code goes to the receiver at the first hour:minute still to come. */
    private void assertArmed(int code, Class<?> receiver, int hour, int minute) {
        ScheduledAlarm alarm = find(code);
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertEquals(receiver.getName(), operation.getSavedIntent().getComponent().getClassName());

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Both sides are seconds since midnight, including seconds, so the trigger must fall
        // exactly on the minute: 9:30 gives 9*3600 + 30*60 = 34200.
        assertEquals(hour * 3600 + minute * 60, at.get(Calendar.HOUR_OF_DAY) * 3600 + at.get(Calendar.MINUTE) * 60
                + at.get(Calendar.SECOND));
        long now = System.currentTimeMillis();
        // The trigger must be in the future but at most a day ahead, because one day earlier must
        // already have passed. For example, at 10:00 a 9:30 alarm must be set for 9:30 the next
        // day.
        assertTrue(alarm.getTriggerAtMs() > now);
        at.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(at.getTimeInMillis() <= now);
    }
}
