/*
 * Drives an FTP server service and its status notification through four app-specific broadcast
 * actions. Start and stop requests are forwarded, with all their extras, to ConnectionsService,
 * and a start is skipped when ConnectionUtils reports the server already running. The started
 * broadcast posts an ongoing notification with id 916. Tapping it opens DocumentsActivity at the
 * root carried in the extras, and its stop button sends the stop action back into the app. The
 * stopped broadcast removes that notification.
 */
package com.melvarel.fileexplorer.aio.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.ConnectionUtils;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.service.ConnectionsService;
import com.melvarel.fileexplorer.aio.setting.SettingsActivity;

public class ConnectionsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if ("com.melvarel.fileexplorer.aio.action.START_FTPSERVER".equals(action)) {
            Intent serviceIntent = new Intent(context, ConnectionsService.class);
            serviceIntent.putExtras(intent.getExtras());
            // Guards against a second start while a server is already up.
            if (!ConnectionUtils.isServerRunning(context)) {
                context.startService(serviceIntent);
            }
        } else if ("com.melvarel.fileexplorer.aio.action.STOP_FTPSERVER".equals(action)) {
            Intent serviceIntent = new Intent(context, ConnectionsService.class);
            serviceIntent.putExtras(intent.getExtras());
            context.stopService(serviceIntent);
        } else if ("com.melvarel.fileexplorer.aio.action.FTPSERVER_STARTED".equals(action)) {

            // The root is read from the "root" extra; without it, no notification is posted.
            RootInfo root = intent.getExtras().getParcelable("root");
            if (root == null) return;

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            long when = System.currentTimeMillis();
            String title = context.getResources().getString(R.string.ftp_notif_title);
            // The text resource is a format string filled with the server address from
            // ConnectionUtils.
            String subtitle = String.format(context.getResources().getString(R.string.ftp_notif_text), ConnectionUtils.getFTPAddress(context));
            String ticker = context.getResources().getString(R.string.ftp_notif_starting);
            String actionText = context.getResources().getString(R.string.ftp_notif_stop_server);

            Intent notifyIntent = new Intent(context, DocumentsActivity.class);
            notifyIntent.setData(root.getUri());
            notifyIntent.putExtras(intent.getExtras());
            // SINGLE_TOP with CLEAR_TOP reuses an existing DocumentsActivity on the stack instead
            // of stacking a new one.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent broadcastIntent = new Intent("com.melvarel.fileexplorer.aio.action.STOP_FTPSERVER");
            // Limits delivery of the stop broadcast to this app's own package.
            broadcastIntent.setPackage(context.getPackageName());
            broadcastIntent.putExtras(intent.getExtras());
            // ONE_SHOT lets the stop button fire only once.
            PendingIntent actionIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel uses low importance, so on Android 8.0 and later the notification
                // shows silently; setPriority below affects only older versions.
                notificationManager.createNotificationChannel(new NotificationChannel("ftp_server", title, NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ftp_server");
            builder.setContentTitle(title);
            builder.setContentText(subtitle);
            builder.setContentIntent(contentIntent);
            builder.setSmallIcon(R.drawable.ic_stat_server);
            builder.setTicker(ticker);
            builder.setWhen(when);
            // Ongoing keeps the notification from being swiped away while the server runs, so only
            // the stopped broadcast clears it.
            builder.setOngoing(true);
            builder.setColor(SettingsActivity.getPrimaryColor());
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.addAction(new NotificationCompat.Action(R.drawable.ic_action_stop, actionText, actionIntent));
            // Hides the timestamp passed to setWhen above.
            builder.setShowWhen(false);

            notificationManager.notify(916, builder.build());
        } else if ("com.melvarel.fileexplorer.aio.action.FTPSERVER_STOPPED".equals(action)) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the same id as the post above, so this removes exactly that notification.
            notificationManager.cancel(916);
        }
    }
}
