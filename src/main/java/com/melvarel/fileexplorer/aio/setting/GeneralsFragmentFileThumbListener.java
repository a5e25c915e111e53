package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class GeneralsFragmentFileThumbListener
        implements CompoundButton.OnCheckedChangeListener {
    public final GeneralsFragment fragment;


    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Hands the value to MediaSessionCompat.putBoolean under "fileThumbnail", then copies it
        // into isCheckFileThumb and switchFileThumb.
        GeneralsFragment generalsFragment = this.fragment;
        MediaSessionCompat.putBoolean("fileThumbnail", isChecked);
        generalsFragment.isCheckFileThumb = isChecked;
        // An unchanged state makes setChecked fire no further callback, so this cannot loop.
        generalsFragment.switchFileThumb.setChecked(isChecked);
    }

    public GeneralsFragmentFileThumbListener(GeneralsFragment fragment) {
        this.fragment = fragment;
    }
}
