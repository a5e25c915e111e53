/*
 * Builds the FTP server's address from the device's Wi-Fi address and the stored port, and checks
 * whether ConnectionsService is running.
 */
package com.melvarel.fileexplorer.aio.misc;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.melvarel.fileexplorer.aio.service.ConnectionsService;

import java.util.Locale;

/**
 * The FTP server's address and state.
 */
public class ConnectionUtils {
    public static final String PREF_FTP_PORT = "ftp_port";
    /**
     * Used when the ftp_port preference has never been set.
     */
    public static final int DEFAULT_FTP_PORT = 2211;

    public static int getFTPPort(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_FTP_PORT, DEFAULT_FTP_PORT);
    }

    /**
     * The address of this device on its Wi-Fi network, or this device's own loopback address when
     * it has none.
     */
    public static String getIpAccess(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 0 when there is no Wi-Fi manager or connection info, which takes the loopback branch.
        int ip = wifiManager == null || wifiManager.getConnectionInfo() == null ? 0
                : wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return "127.0.0.1";
        }
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }

    public static String getFTPAddress(Context context) {
        return "ftp://" + getIpAccess(context) + ":" + getFTPPort(context);
    }

    public static boolean isServerRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE means no limit on how many services are returned; the match is by the
        // service's class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ConnectionsService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
