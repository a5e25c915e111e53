/*
 * Builds the advanced settings screen from the pref_advanced XML resource and registers itself as
 * the click listener on the advancedDevices, rootMode and folderAnimations preferences.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.melvarel.fileexplorer.aio.R;

public class AdvancedPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    @Override // android.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_advanced);
        // findPreference returns null for a key missing from the resource, so each key here must
        // exist in pref_advanced or onCreate throws.
        findPreference("advancedDevices").setOnPreferenceClickListener(this);
        findPreference("rootMode").setOnPreferenceClickListener(this);
        findPreference("folderAnimations").setOnPreferenceClickListener(this);
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        preference.getKey().toLowerCase();
        // Returning false leaves the click unconsumed, so the default preference handling still
        // runs.
        return false;
    }
}
