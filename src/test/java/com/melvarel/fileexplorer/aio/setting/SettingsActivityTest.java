/*
 * Opens SettingsActivity on its theme page through EXTRA_PAGE and first checks that the static
 * colour getters answer the resource colours when nothing is stored. It then picks the third theme
 * colour value the way a list pick does, by calling the preference's change listener and applying
 * the value only if the listener accepts it. Finally it checks that getPrimaryColor answers that
 * value as an int.
 */
package com.melvarel.fileexplorer.aio.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import androidx.core.content.ContextCompat;

import com.melvarel.fileexplorer.aio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The theme page: the colour stored there is the one the app's colour getters answer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void aPickedPrimaryColourIsStoredReadBack() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra(SettingsActivity.EXTRA_PAGE, "theme")).setup().get();
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), SettingsActivity.getPrimaryColor());
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), SettingsActivity.getAccentColor());

        // The page is a framework PreferenceFragment, so it is looked up through
        // getFragmentManager, not a support manager, in android.R.id.content.
        PreferenceFragment page = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference primary = (ListPreference) page.findPreference("primaryColor");
        // Index 2 is the third entry; the entries must be decimal integer strings, since the
        // expected colour is Integer.parseInt of it.
        String red = activity.getResources().getStringArray(R.array.theme_color_values)[2];
        // A ListPreference calls its listener before storing and stores only when the listener
        // returns true; this mirrors that order.
        if (primary.getOnPreferenceChangeListener().onPreferenceChange(primary, red)) {
            primary.setValue(red);
        }
        // Runs anything the listener or setValue posted to the main looper before the getter is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.parseInt(red), SettingsActivity.getPrimaryColor());
    }
}
