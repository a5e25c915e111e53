package com.alrebex.tools;

import android.content.Context;

/**
 * (qr's part: only what the QR scanner reads; the ads helper writes the whole class.)
 */
public class CacheStore {

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, as the context's configuration
     * reports it.
     */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
