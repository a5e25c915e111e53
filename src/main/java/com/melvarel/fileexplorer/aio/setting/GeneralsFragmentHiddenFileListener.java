/*
 * Handles the hidden-file switch: each change goes to MediaSessionCompat.putBoolean under
 * "fileHidden", is copied into isCheckHiddenFile, and is set on the fragment's switch.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class GeneralsFragmentHiddenFileListener
        implements CompoundButton.OnCheckedChangeListener {
    public final GeneralsFragment fragment;


    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        MediaSessionCompat.putBoolean("fileHidden", isChecked);
        fragment.isCheckHiddenFile = isChecked;
        // CompoundButton.setChecked does nothing when the state already matches, so this does not
        // fire the listener again.
        fragment.switchHiddenFile.setChecked(isChecked);
    }

    public GeneralsFragmentHiddenFileListener(GeneralsFragment fragment) {
        this.fragment = fragment;
    }
}
