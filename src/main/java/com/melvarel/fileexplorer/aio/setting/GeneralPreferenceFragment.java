/*
 * Builds the general settings screen from the pref_general XML resource and listens for clicks on
 * the fileSize, folderSize, fileThumbnail, fileHidden and recentMedia preferences.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.melvarel.fileexplorer.aio.R;

public class GeneralPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    @Override // android.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        // Each key must be defined in pref_general, since a null from findPreference would make
        // this call throw.
        findPreference("fileSize").setOnPreferenceClickListener(this);
        findPreference("folderSize").setOnPreferenceClickListener(this);
        findPreference("fileThumbnail").setOnPreferenceClickListener(this);
        findPreference("fileHidden").setOnPreferenceClickListener(this);
        findPreference("recentMedia").setOnPreferenceClickListener(this);
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        preference.getKey().toLowerCase();
        // False marks the click as not handled, letting the default preference behaviour continue.
        return false;
    }
}
