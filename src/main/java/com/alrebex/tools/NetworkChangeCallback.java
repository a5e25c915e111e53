package com.alrebex.tools;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Logs when a Wi-Fi or cellular network comes or goes.
 */
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public void onAvailable(Network network) {
        LogUtils.formatLog(this, "network available", String.valueOf(network), null);
    }

    @Override
    public void onLost(Network network) {
        LogUtils.formatLog(this, "network lost", String.valueOf(network), null);
    }
}
