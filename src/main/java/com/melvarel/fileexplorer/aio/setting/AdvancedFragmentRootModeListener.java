/*
 * Handles the root-mode switch: each change is copied into the fragment's isRootMode field, passed
 * to MediaSessionCompat.putBoolean under "rootMode", and set on the fragment's switch.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class AdvancedFragmentRootModeListener
        implements CompoundButton.OnCheckedChangeListener {
    public final AdvancedFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        fragment.isRootMode = isChecked;
        MediaSessionCompat.putBoolean("rootMode", isChecked);
        // CompoundButton.setChecked does nothing when the state already matches, so this does not
        // fire the listener again.
        fragment.switchRootMode.setChecked(isChecked);
    }

    public AdvancedFragmentRootModeListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }
}
