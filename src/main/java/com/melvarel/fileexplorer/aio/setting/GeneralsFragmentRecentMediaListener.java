/*
 * Handles the recent-media switch: each change goes to MediaSessionCompat.putBoolean under
 * "recentMedia", is copied into the fragment's isCheckRecentMedia field, and is set on the
 * fragment's switch.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class GeneralsFragmentRecentMediaListener
        implements CompoundButton.OnCheckedChangeListener {
    public final GeneralsFragment fragment;


    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        MediaSessionCompat.putBoolean("recentMedia", isChecked);
        fragment.isCheckRecentMedia = isChecked;
        // CompoundButton.setChecked does nothing when the state already matches, so this does not
        // fire the listener again.
        fragment.switchRecentMedia.setChecked(isChecked);
    }

    public GeneralsFragmentRecentMediaListener(GeneralsFragment fragment) {
        this.fragment = fragment;
    }
}
