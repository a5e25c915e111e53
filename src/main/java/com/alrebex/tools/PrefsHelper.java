package com.alrebex.tools;

import android.content.Context;

/**
 * Reads and writes of named SharedPreferences; without a context or on a failure, the default
 * is read and nothing is written.
 */
public class PrefsHelper {

    public static long getLongValue(Context context, String file, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
        } catch (Exception | Error e) {
            return defaultValue;
        }
    }

    public static void putString(Context context, String file, String key, String value) {
        if (context == null) {
            return;
        }
        try {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        } catch (Exception | Error ignored) {
        }
    }
}
