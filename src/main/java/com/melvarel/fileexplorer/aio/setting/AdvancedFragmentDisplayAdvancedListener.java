/*
 * Handles the advanced-devices switch: each change is copied into the fragment's isDisplayAdvanced
 * field, passed to MediaSessionCompat.putBoolean under "advancedDevices", and set on the
 * fragment's switch.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class AdvancedFragmentDisplayAdvancedListener
        implements CompoundButton.OnCheckedChangeListener {
    public final AdvancedFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        fragment.isDisplayAdvanced = isChecked;
        MediaSessionCompat.putBoolean("advancedDevices", isChecked);
        // CompoundButton.setChecked does nothing when the state already matches, so this does not
        // fire the listener again.
        fragment.switchDisplayAdvanced.setChecked(isChecked);
    }

    public AdvancedFragmentDisplayAdvancedListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }
}
