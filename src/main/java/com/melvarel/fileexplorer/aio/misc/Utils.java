package com.melvarel.fileexplorer.aio.misc;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.appcompat.app.AppCompatDelegate;

public class Utils {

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
