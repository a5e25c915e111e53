/*
 * On the close callback, restarts the counting timer when isShowed is true, sets KEY_IS_NEW to
 * true through MediaSessionCompat.putBoolean, starts PhoneBooster from the fragment and logs
 * FN_EXTENSION_BOOSTER.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.activities.phone_booster.PhoneBooster;
import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.util.Objects;

public final class HomeBoosterAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        // A missing fragment fails here with NullPointerException before the timer, flag or
        // activity start.
        Objects.requireNonNull(fragment);
        if (isShowed) {
            fragment.startCountingTimer();
        }
        MediaSessionCompat.putBoolean("KEY_IS_NEW", true);
        fragment.startActivity(new Intent(fragment.getActivity(), PhoneBooster.class));
        fragment.sendLog(LogEvents.FN_EXTENSION_BOOSTER, null);
    }

    // Constructor
    public HomeBoosterAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
