/*
 * Turns a scanned Wi-Fi code into a result that shows the network name; its action, run later,
 * copies the password and then opens the Wi-Fi settings.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.IQRProcessor;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.QRResult;

/**
 * "WIFI:T:type;S:network;P:password;;": the password is put on the clipboard and the Wi-Fi
 * settings are opened, where the user picks the network and pastes it.
 */
public class WifiProcessImpl implements IQRProcessor {

    @Override
    public QRResult processQRCode(final Context context, String qr) {
        // Both fields are read now, when the result is built, not when the action runs; e.g.
        // "WIFI:T:WPA;S:Home;P:pw;;" gives "Home" and "pw".
        final String ssid = ProcessUtils.field(qr, "S:");
        final String password = ProcessUtils.field(qr, "P:");
        final Runnable openSettings = ProcessUtils.open(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With no password, e.g. "P:;", nothing is copied and no toast is shown, but the
                // settings still open.
                if (!password.isEmpty()) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("key_copy_wifi", password));
                    MediaSessionCompat.show(context.getString(R.string.qr_wifi_password_copied, ssid));
                }
                // Run after the copy, so the password is on the clipboard by the time the settings
                // screen shows.
                openSettings.run();
            }
        };
        return new QRResult(context.getString(R.string.qr_title_wifi), ssid,
                context.getString(R.string.qr_button_wifi), R.drawable.ic_qr_wifi, null, runnable);
    }
}
