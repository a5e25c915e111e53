/*
 * Handles the folder-size switch: each change goes to MediaSessionCompat.putBoolean under
 * "folderSize", is copied into isCheckFolderSize, and is set on the fragment's switch.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class GeneralsFragmentFolderSizeListener
        implements CompoundButton.OnCheckedChangeListener {

    public final GeneralsFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        MediaSessionCompat.putBoolean("folderSize", isChecked);
        fragment.isCheckFolderSize = isChecked;
        // CompoundButton.setChecked does nothing when the state already matches, so this does not
        // fire the listener again.
        fragment.switchFolderSize.setChecked(isChecked);
    }

    public GeneralsFragmentFolderSizeListener(GeneralsFragment fragment) {
        this.fragment = fragment;
    }

}
