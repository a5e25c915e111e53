/*
 * On the close callback, restarts the counting timer when isShowed is true, opens the video
 * category keyed by videos_root and logs FN_CATE_VIDEO.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeVideoAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }
        fragment.onClickItemCategory("videos_root", "video");
        fragment.sendLog(LogEvents.FN_CATE_VIDEO, null);
    }

    // Constructor
    public HomeVideoAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
