/*
 * On the close callback, restarts the counting timer when isShowed is true, sets KEY_IS_NEW to
 * true through MediaSessionCompat.putBoolean, starts the BatterySaver activity from the fragment
 * and logs FN_EXTENSION_SAVE_BATTERY.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.activities.battery.BatterySaver;
import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.util.Objects;

public final class HomeBatterySaverAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        Objects.requireNonNull(fragment);
        if (isShowed) {
            fragment.startCountingTimer();
        }
        // The flag is set before startActivity, so it is in place by the time BatterySaver is
        // started.
        MediaSessionCompat.putBoolean("KEY_IS_NEW", true);
        fragment.startActivity(new Intent(fragment.getActivity(), BatterySaver.class));
        fragment.sendLog(LogEvents.FN_EXTENSION_SAVE_BATTERY, null);
    }

    // Constructor
    public HomeBatterySaverAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
