/*
 * Schedules the next daily reminder alarm. checkShowNotification picks the earliest of five fixed
 * local times still ahead of now, or the first one on the next day. It then sets an exact wake-up
 * alarm that broadcasts to AlarmReceiver with the chosen slot's index. It reads the
 * application-wide context from DocumentsApplication, so that context must already be available.
 * Every call reuses the same request code and intent, so a new call replaces the alarm set by the
 * previous one.
 */
package com.melvarel.fileexplorer.aio.notification;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.receiver.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class NotificationHelper {
    public static NotificationManager notificationManager;
    @SuppressLint("StaticFieldLeak")
    public static NotificationCompat.Builder builder;


    public static void checkShowNotification() {
        // Slots in ascending order, each a map with HOUR (0 to 23) and MINUTES; the loop below
        // relies on this order to find the earliest future slot.
        ArrayList<HashMap<String, Integer>> listTime = new ArrayList<>();
        HashMap<String, Integer> time = new HashMap<>();
        time.put("HOUR", 9);
        time.put("MINUTES", 0);
        HashMap<String, Integer> time2 = new HashMap<>();
        time2.put("HOUR", 11);
        time2.put("MINUTES", 30);
        HashMap<String, Integer> time3 = new HashMap<>();
        time3.put("HOUR", 15);
        time3.put("MINUTES", 0);
        HashMap<String, Integer> time4 = new HashMap<>();
        time4.put("HOUR", 17);
        time4.put("MINUTES", 30);
        HashMap<String, Integer> time5 = new HashMap<>();
        time5.put("HOUR", 21);
        time5.put("MINUTES", 0);
        listTime.add(time);
        listTime.add(time2);
        listTime.add(time3);
        listTime.add(time4);
        listTime.add(time5);
        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        // Starting from now keeps today's date, so each set call below changes only the time of
        // day.
        calendar.setTime(currentTime);
        int hour = listTime.get(0).get("HOUR");
        int minute = listTime.get(0).get("MINUTES");

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Only a starting value: the loop always reassigns it, because it breaks either at a
        // future slot or at index 4.
        long timeStart = calendar.getTimeInMillis();
        int position = 0;
        // Pick the next slot still ahead today, otherwise the first slot tomorrow
        for (int i = 0; i < listTime.size(); i++) {
            int slotHour = listTime.get(i).get("HOUR");
            int slotMinute = listTime.get(i).get("MINUTES");
            calendar.set(Calendar.HOUR_OF_DAY, slotHour);
            calendar.set(Calendar.MINUTE, slotMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Example at 16:00: the 09:00, 11:30 and 15:00 slots are past, 17:30 is ahead, so
            // position becomes 3.
            if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                timeStart = calendar.getTimeInMillis();
                position = i;
                break;
            }else if (i==4){
                slotHour = listTime.get(0).get("HOUR");
                slotMinute = listTime.get(0).get("MINUTES");
                calendar.set(Calendar.HOUR_OF_DAY, slotHour);
                calendar.set(Calendar.MINUTE, slotMinute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                timeStart = calendar.getTimeInMillis() + 1000 * 60 * 60 * 24;
                position = 0;
                break;
            }
        }


        AlarmManager alarmManager = (AlarmManager) DocumentsApplication.context.getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(DocumentsApplication.context, AlarmReceiver.class);
        intentAlarm.setAction("KEY_RUN_ALARM_DEFAULT");
        // The receiver gets the index of the chosen slot, 0 to 4.
        intentAlarm.putExtra("EXTRA_POSITION", position);
        PendingIntent pendingIntent;
        // Android 12 and later require a mutability flag on PendingIntents; FLAG_UPDATE_CURRENT
        // puts the new EXTRA_POSITION into any existing matching intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(DocumentsApplication.context, 200, intentAlarm, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(DocumentsApplication.context, 200, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This variant may fire while the device is idle in Doze; RTC_WAKEUP reads timeStart
            // as wall-clock time and wakes the device.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeStart, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeStart, pendingIntent);
        }
    }
}
