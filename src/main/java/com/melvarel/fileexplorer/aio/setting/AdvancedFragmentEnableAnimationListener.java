/*
 * Handles the folder-animation switch: each change is copied into the fragment's isEnableAnimation
 * field, passed to MediaSessionCompat.putBoolean under "folderAnimations", and set on the
 * fragment's switch.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class AdvancedFragmentEnableAnimationListener
        implements CompoundButton.OnCheckedChangeListener {
    public final AdvancedFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        fragment.isEnableAnimation = isChecked;
        MediaSessionCompat.putBoolean("folderAnimations", isChecked);
        // CompoundButton.setChecked does nothing when the state already matches, so this does not
        // fire the listener again.
        fragment.switchEnableAnimation.setChecked(isChecked);
    }

    public AdvancedFragmentEnableAnimationListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }
}
