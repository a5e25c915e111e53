/*
 * Shows the one preference page chosen by EXTRA_PAGE and tints the action bar with the primary
 * colour. The static colour getters read the default shared preferences through the application
 * context, so any screen can call them without an activity.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.R;

/**
 * Host of the preference pages (pref_general, pref_advanced, pref_theme) and the reader of the
 * theme colours, which pref_theme stores as decimal colour ints.
 */
public class SettingsActivity extends AppCompatActivity {
    /** The page to show: "general" (the default), "advanced" or "theme". */
    public static final String EXTRA_PAGE = "page";

    public static int getPrimaryColor() {
        return getThemeColor("primaryColor", R.color.colorPrimary);
    }

    public static int getAccentColor() {
        return getThemeColor("accentColor", R.color.colorAccent);
    }

    private static int getThemeColor(String key, int defaultColorRes) {
        // Colours are stored as strings. A missing key yields the colour resource; otherwise the
        // text is parsed, so "-16777216" gives 0xFF000000, opaque black. A non-numeric value
        // throws NumberFormatException.
        String value = PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.context).getString(key, null);
        return value == null ? ContextCompat.getColor(DocumentsApplication.context, defaultColorRes) : Integer.parseInt(value);
    }

    public void changeActionBarColor(int color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeActionBarColor(getPrimaryColor());
        // On recreation the fragment manager restores the page itself, so adding it again here
        // would stack a second one. A missing or unknown page falls back to general.
        if (savedInstanceState == null) {
            String page = getIntent().getStringExtra(EXTRA_PAGE);
            Fragment fragment = "theme".equals(page) ? new ThemePreferenceFragment()
                    : "advanced".equals(page) ? new AdvancedPreferenceFragment() : new GeneralPreferenceFragment();
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
