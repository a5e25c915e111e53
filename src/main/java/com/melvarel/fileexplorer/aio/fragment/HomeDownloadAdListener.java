/*
 * On the close callback, restarts the counting timer when isShowed is true, opens the download
 * root taken from the fragment's roots with the tag download, and logs FN_CATE_DOWNLOAD.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeDownloadAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }
        // The root is looked up at close time, not when the item was tapped.
        fragment.openRoot(fragment.roots.getDownloadRoot(),"download");
        fragment.sendLog(LogEvents.FN_CATE_DOWNLOAD, null);
    }

    // Constructor
    public HomeDownloadAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
