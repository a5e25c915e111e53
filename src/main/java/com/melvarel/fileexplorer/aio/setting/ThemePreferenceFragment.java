/*
 * Shows the theme preferences from pref_theme and reacts to changes by recoloring the action bar
 * and recreating the host activity. primaryColor and themeStyle get both change and click
 * listeners, while accentColor gets only a click listener, so accent edits never reach
 * onPreferenceChange. On television, the themeStyle entry is removed from the screen.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.R;

public class ThemePreferenceFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_theme);

        PreferenceScreen preferenceScreen =
                (PreferenceScreen) findPreference("ThemePreferenceScreen");

        Preference primaryColor = findPreference("primaryColor");
        primaryColor.setOnPreferenceChangeListener(this);
        primaryColor.setOnPreferenceClickListener(this);

        Preference accentColor = findPreference("accentColor");
        accentColor.setOnPreferenceClickListener(this);

        Preference themeStyle = findPreference("themeStyle");
        themeStyle.setOnPreferenceChangeListener(this);
        themeStyle.setOnPreferenceClickListener(this);

        if (DocumentsApplication.isTelevision) {
            preferenceScreen.removePreference(themeStyle);
        }
    }

    /**
     * The value is parsed with Integer.valueOf(newValue.toString()), so primaryColor and
     * themeStyle values must be integer strings; a value like "42" becomes 42, while a non-numeric
     * value throws NumberFormatException before recreate.
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // Any change applies the new value as the action bar color and rebuilds the screen
        ((SettingsActivity) getActivity()).changeActionBarColor((Integer.valueOf(newValue.toString())));
        getActivity().recreate();
        // Returning true lets the framework store newValue for the preference.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false marks the click as not handled here, so the preference's default click
        // handling still runs.
        return false;
    }
}
