/*
 * On the close callback, restarts the counting timer when isShowed is true, opens the given SD
 * card root with the tag sd_card, and logs FN_SD_CARD.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeSdCardAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;
    /**
     * The root captured when the listener was built; it is opened as-is at close time.
     */
    public final RootInfo info;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }
        fragment.openRoot(info, "sd_card");
        fragment.sendLog(LogEvents.FN_SD_CARD, null);
    }

    // Constructor
    public HomeSdCardAdListener(HomeFragment fragment, RootInfo info) {
        this.fragment = fragment;
        this.info = info;
    }
}
