package com.melvarel.fileexplorer.aio.setting;

import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.R;

/**
 * The theme settings' colours as the rest of the app reads them (preference "accentColor").
 */
public class SettingsActivity {

    public static int getPrimaryColor() {
        return PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.context)
                .getInt("primaryColor", ContextCompat.getColor(DocumentsApplication.context, R.color.colorPrimary));
    }

    public static int getAccentColor() {
        return PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.context)
                .getInt("accentColor", ContextCompat.getColor(DocumentsApplication.context, R.color.colorAccent));
    }
}
