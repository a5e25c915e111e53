/*
 * Handles the file-size switch: each change goes to MediaSessionCompat.putBoolean under
 * "fileSize", is copied into the fragment's isCheckFileSize field, and is set on the fragment's
 * switch.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class GeneralsFragmentFileSizeListener
        implements CompoundButton.OnCheckedChangeListener {
    public final GeneralsFragment fragment;


    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        MediaSessionCompat.putBoolean("fileSize", isChecked);
        fragment.isCheckFileSize = isChecked;
        // CompoundButton.setChecked does nothing when the state already matches, so this does not
        // fire the listener again.
        fragment.switchFileSize.setChecked(isChecked);
    }

    public GeneralsFragmentFileSizeListener(GeneralsFragment fragment) {
        this.fragment = fragment;
    }
}
