/*
 * On the close callback, restarts the counting timer when isShowed is true, opens the image
 * category keyed by images_root and logs FN_CATE_IMAGE.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeImageAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }

        fragment.onClickItemCategory("images_root", "image");
        fragment.sendLog(LogEvents.FN_CATE_IMAGE, null);
    }

    // Constructor
    public HomeImageAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
