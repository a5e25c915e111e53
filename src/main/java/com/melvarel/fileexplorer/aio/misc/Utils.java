package com.melvarel.fileexplorer.aio.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.UUID;

public class Utils {

    /**
     * A fresh key, e.g. for the ad a screen loads and later releases.
     */
    public static String randomKey() {
        return UUID.randomUUID().toString();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Applies the stored theme style (preference "themeStyle", an AppCompatDelegate night mode
     * written as a number; light by default) to one activity.
     */
    public static void changeThemeStyle(AppCompatDelegate delegate) {
        int nightMode = Integer.parseInt(MediaSessionCompat.getString("themeStyle",
                String.valueOf(AppCompatDelegate.MODE_NIGHT_NO)));
        delegate.setLocalNightMode(nightMode);
    }

    /**
     * Opens an e-mail app with the recipients, subject and text; throws ActivityNotFoundException
     * when there is none.
     */
    public static void sendEmailMore(Context context, String[] recipient, String subject, String message) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(emailIntent);
    }
}
