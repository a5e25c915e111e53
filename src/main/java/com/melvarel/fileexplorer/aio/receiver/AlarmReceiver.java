/*
 * Handles two broadcasts: the alarm action "KEY_RUN_ALARM_DEFAULT" and boot completion. For the
 * alarm, it holds a partial wake lock kept in a static field on MediaSessionCompat. It then either
 * calls MediaSessionCompat.getRandomIndex (positions 1 to 3) or posts a high-importance
 * notification that shows a randomly chosen message and opens LoadingActivity. The alarm path and
 * the boot path both end in NotificationHelper.checkShowNotification, and the alarm path releases
 * and clears its wake lock afterward. The notification builder and manager are left in
 * NotificationHelper's static fields.
 */
package com.melvarel.fileexplorer.aio.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.intro.LoadingActivity;
import com.melvarel.fileexplorer.aio.notification.NotificationHelper;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    public String TAG = "ALARM MANAGER";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;

        // Only this action and BOOT_COMPLETED are handled; any other action has no effect.
        if (intent.getAction().equals("KEY_RUN_ALARM_DEFAULT")) {
            // Position defaults to 0 when the extra is absent, which selects the notification
            // branch below.
            int position = intent.getIntExtra("EXTRA_POSITION", 0);

            // Releases a lock left over from an earlier delivery before the shared field is
            // overwritten, so the old lock isn't held until its own timeout.
            if (MediaSessionCompat.wakeLock != null)
                MediaSessionCompat.wakeLock.release();

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            MediaSessionCompat.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "tag");
            // The timeout of 600000 ms (10 × 60 × 1000) frees the lock even if the release at the
            // end of this branch is never reached.
            MediaSessionCompat.wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

            // Positions 1, 2 and 3 skip the notification; 0, negative values and 4 or more post
            // it.
            if (position > 0 && position < 4) {
                MediaSessionCompat.getRandomIndex(0, 2);

            } else {

                NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent launchIntent = new Intent(context, LoadingActivity.class);
                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TASK
                // replaces any existing task, so the app starts again at LoadingActivity.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.putExtra("OPEN_APP_FROM_NOTIFICATION", true);
                PendingIntent pendingIntent;
                // Android 12 and later reject a PendingIntent that doesn't declare its mutability,
                // so FLAG_IMMUTABLE is added there; UPDATE_CURRENT refreshes the extras of an
                // existing match with request code 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                String[] titleNotification = context.getResources().getStringArray(R.array.title_notification);
                // Picks one entry uniformly; an empty array would make nextInt throw
                // IllegalArgumentException.
                String alarm_description = titleNotification[new Random().nextInt(titleNotification.length)];

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "100");
                builder.setSmallIcon(R.drawable.ic_small_notification);
                Bitmap largeIcon;
                Drawable appIcon = context.getResources().getDrawable(R.drawable.ic_app, null);
                // Reuses the drawable's bitmap directly when it already holds one; otherwise the
                // drawable is rendered into a new bitmap.
                if (appIcon instanceof BitmapDrawable && ((BitmapDrawable) appIcon).getBitmap() != null) {
                    largeIcon = ((BitmapDrawable) appIcon).getBitmap();
                } else {
                    // Drawables without an intrinsic size report -1, so they get a 1×1 bitmap to
                    // keep createBitmap's dimensions positive.
                    if (appIcon.getIntrinsicWidth() <= 0 || appIcon.getIntrinsicHeight() <= 0) {
                        largeIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    } else {
                        largeIcon = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }
                    Canvas canvas = new Canvas(largeIcon);
                    appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    appIcon.draw(canvas);
                }

                // Before Android 8.1, the large icon is shrunk to the compat maximum size by the
                // smaller of the two axis ratios, which keeps the aspect ratio. For example, a
                // 256×128 icon with a 64×64 limit gives min(0.25, 0.5) = 0.25 and becomes 64×32,
                // and ceil keeps each side at least 1.
                if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    int width = context.getResources().getDimensionPixelSize(
                            androidx.core.R.dimen.compat_notification_large_icon_max_width);
                    int height = context.getResources().getDimensionPixelSize(
                            androidx.core.R.dimen.compat_notification_large_icon_max_height);
                    if (largeIcon.getWidth() > width || largeIcon.getHeight() > height) {
                        final double ratio = Math.min(width / (double) Math.max(1, largeIcon.getWidth()),
                                height / (double) Math.max(1, largeIcon.getHeight()));
                        largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * ratio),
                                (int) Math.ceil(largeIcon.getHeight() * ratio), true /* filter */);
                    }
                }
                builder.setLargeIcon(largeIcon);
                builder.setDefaults(0);
                builder.setLights(Color.BLUE, 5000, 5000);
                builder.setAutoCancel(true);
                // Replaces the 0 set above, so vibration is the only default applied.
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                builder.setContentIntent(pendingIntent);
                builder.setContentTitle(context.getString(R.string.text_notification_title));
                builder.setContentText(alarm_description);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(alarm_description);
                builder.setStyle(bigTextStyle);

                NotificationHelper.builder = builder;

                // From Android 8.0, a notification is shown only if its channel exists, and the id
                // "100" must match the builder's channel id. Re-creating an existing channel
                // doesn't reset an importance the user has changed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = context.getString(R.string.app_name);
                    String description = context.getString(R.string.app_name);
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel channel = new NotificationChannel("100", name, importance);
                    channel.setDescription(description);
                    NotificationHelper.notificationManager.createNotificationChannel(channel);
                }
                NotificationHelper.builder.build().flags = Notification.FLAG_AUTO_CANCEL;
                // The id 102 is fixed, so each alarm replaces the previous notification rather
                // than stacking a new one.
                NotificationHelper.notificationManager.notify(102, NotificationHelper.builder.build());
            }
            //bat dau thong bao
            NotificationHelper.checkShowNotification();
            // Releases the lock once the work is done and clears the shared field, so the check at
            // the top of the next delivery finds nothing to release.
            if (MediaSessionCompat.wakeLock != null)
                MediaSessionCompat.wakeLock.release();
            MediaSessionCompat.wakeLock = null;

        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // After a reboot, only the check runs; no wake lock or notification is set up here.
            NotificationHelper.checkShowNotification();
        }
    }
}
