/*
 * Checks the daily reminder schedule against expectedNextSlot, which works out the next trigger
 * independently of the app's code. The first test schedules through NotificationHelper, reads the
 * PendingIntent saved in the shadow AlarmManager, and delivers that intent to AlarmReceiver with
 * two slot positions. Only position 4 must leave a notification, and the alarm must then be set
 * again. The second test checks that a boot broadcast alone schedules the same alarm action.
 */
package com.melvarel.fileexplorer.aio.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.intro.LoadingActivity;
import com.melvarel.fileexplorer.aio.notification.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

/** Job 5: the daily reminders. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        return shadowOf(alarmManager).getNextScheduledAlarm();
    }

    /**
     * Tries the five slots on the day of now, with seconds and millis zeroed, and returns the
     * first that is strictly later; if none is, it returns 09:00 plus 24 hours. Example: at 16:10
     * the 09:00, 11:30 and 15:00 slots are past, so 17:30 is returned. At exactly 21:00:00.000 the
     * 21:00 slot is not later, so the next day's 09:00 is returned.
     */
    private static long expectedNextSlot(long now) {
        int[][] slots = {{9, 0}, {11, 30}, {15, 0}, {17, 30}, {21, 0}};
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int[] slot : slots) {
            calendar.set(Calendar.HOUR_OF_DAY, slot[0]);
            calendar.set(Calendar.MINUTE, slot[1]);
            if (calendar.getTimeInMillis() > now) {
                return calendar.getTimeInMillis();
            }
        }
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis() + 24 * 60 * 60 * 1000L;
    }

    @Test
    public void alarmAtTheNextSlotPostsTheReminderAndReschedules() throws Exception {
        long now = System.currentTimeMillis();
        NotificationHelper.checkShowNotification();
        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        assertEquals(expectedNextSlot(now), alarm.getTriggerAtMs());
        // getSavedIntent returns the Intent wrapped inside the alarm's PendingIntent, so the test
        // can fire what the alarm would fire.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("KEY_RUN_ALARM_DEFAULT", fired.getAction());

        // the 09:00 / 21:00 slots (positions 0 and 4) notify; the others do not
        new AlarmReceiver().onReceive(context, new Intent(fired).putExtra("EXTRA_POSITION", 2));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Position 2 (15:00) must post nothing, so the manager still holds zero notifications.
        assertEquals(0, shadowOf(manager).size());
        new AlarmReceiver().onReceive(context, new Intent(fired).putExtra("EXTRA_POSITION", 4));
        // Position 4 (21:00) must post under notification id 102.
        Notification notification = shadowOf(manager).getNotification(102);
        assertEquals(context.getString(R.string.text_notification_title), shadowOf(notification).getContentTitle());
        assertTrue(Arrays.asList(context.getResources().getStringArray(R.array.title_notification))
                .contains(shadowOf(notification).getContentText().toString()));
        // FLAG_AUTO_CANCEL is one bit of flags, so it is masked out of the others.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("OPEN_APP_FROM_NOTIFICATION", false));
        // Handling the alarm must schedule again, to the slot after the current time.
        assertEquals(expectedNextSlot(System.currentTimeMillis()), nextAlarm().getTriggerAtMs());
    }

    @Test
    public void bootReschedules() {
        // Each Robolectric test starts with a fresh application, so no alarm is set until the boot
        // broadcast.
        assertNull(nextAlarm());
        new AlarmReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("KEY_RUN_ALARM_DEFAULT", shadowOf(nextAlarm().operation).getSavedIntent().getAction());
    }
}
