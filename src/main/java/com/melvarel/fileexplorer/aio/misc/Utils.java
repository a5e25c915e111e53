package com.melvarel.fileexplorer.aio.misc;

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

    /**
     * Applies the stored theme style (preference "themeStyle", an AppCompatDelegate night mode
     * written as a number; light by default) to one activity.
     */
    public static void changeThemeStyle(AppCompatDelegate delegate) {
        int nightMode = Integer.parseInt(MediaSessionCompat.getString("themeStyle",
                String.valueOf(AppCompatDelegate.MODE_NIGHT_NO)));
        delegate.setLocalNightMode(nightMode);
    }
}
