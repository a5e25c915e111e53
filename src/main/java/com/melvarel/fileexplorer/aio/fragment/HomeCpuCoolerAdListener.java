/*
 * On the close callback, restarts the counting timer when isShowed is true, sets KEY_IS_NEW to
 * true through MediaSessionCompat.putBoolean, starts ScanningCpuActivity from the fragment and
 * logs FN_EXTENSION_COOLER.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.activities.cpu_cooler.ScanningCpuActivity;
import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.util.Objects;

public final class HomeCpuCoolerAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        Objects.requireNonNull(fragment);
        if (isShowed) {
            fragment.startCountingTimer();
        }
        // The flag is set before startActivity, so it is in place by the time ScanningCpuActivity
        // is started.
        MediaSessionCompat.putBoolean("KEY_IS_NEW", true);
        fragment.startActivity(new Intent(fragment.getActivity(), ScanningCpuActivity.class));
        fragment.sendLog(LogEvents.FN_EXTENSION_COOLER, null);
    }

    // Constructor
    public HomeCpuCoolerAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
