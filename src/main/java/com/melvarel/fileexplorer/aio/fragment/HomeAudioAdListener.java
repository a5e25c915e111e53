/*
 * On the close callback, restarts the home fragment's counting timer when isShowed is true and
 * opens the audio category keyed by audio_root; unlike the other category listeners, it logs no
 * event.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeAudioAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }

        fragment.onClickItemCategory("audio_root", "audio");
    }

    // Constructor
    public HomeAudioAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
