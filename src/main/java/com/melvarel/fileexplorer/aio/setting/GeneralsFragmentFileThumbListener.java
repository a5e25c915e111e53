/*
 * Handles the file-thumbnail switch: each change goes to MediaSessionCompat.putBoolean under
 * "fileThumbnail", is copied into isCheckFileThumb, and is set on the fragment's switch.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class GeneralsFragmentFileThumbListener
        implements CompoundButton.OnCheckedChangeListener {
    public final GeneralsFragment fragment;


    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        MediaSessionCompat.putBoolean("fileThumbnail", isChecked);
        fragment.isCheckFileThumb = isChecked;
        // CompoundButton.setChecked does nothing when the state already matches, so this does not
        // fire the listener again.
        fragment.switchFileThumb.setChecked(isChecked);
    }

    public GeneralsFragmentFileThumbListener(GeneralsFragment fragment) {
        this.fragment = fragment;
    }
}
