/*
 * On the close callback, restarts the counting timer when isShowed is true, starts FlashActivity
 * from the home fragment and logs FN_EXTENSION_FLASH.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Intent;

import com.melvarel.fileexplorer.aio.activities.flash.FlashActivity;
import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.util.Objects;

public final class HomeFlashAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        // A missing fragment fails here with NullPointerException before the timer or activity
        // start.
        Objects.requireNonNull(fragment);
        if (isShowed) {
            fragment.startCountingTimer();
        }
        fragment.startActivity(new Intent(fragment.getActivity(), FlashActivity.class));
        fragment.sendLog(LogEvents.FN_EXTENSION_FLASH, null);
    }

    // Constructor
    public HomeFlashAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
