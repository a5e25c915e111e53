/*
 * Handles the PIN switch: each change is copied into the fragment's isEnablePin field and passed
 * to MediaSessionCompat.putBoolean under "pin_enable"; unlike the other switch handlers, it does
 * not set any switch back.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.CompoundButton;

public final class SecurityFragmentPinListener
        implements CompoundButton.OnCheckedChangeListener {
    public final SecurityFragment fragment;


    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        fragment.isEnablePin = isChecked;
        MediaSessionCompat.putBoolean("pin_enable", isChecked);
    }

    public SecurityFragmentPinListener(SecurityFragment fragment) {
        this.fragment = fragment;
    }

}
