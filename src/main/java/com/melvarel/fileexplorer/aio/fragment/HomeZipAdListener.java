/*
 * On the close callback, restarts the counting timer when isShowed is true, opens the zip category
 * keyed by archive_root and logs FN_CATE_ZIP.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeZipAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }
        fragment.onClickItemCategory("archive_root", "zip");
        fragment.sendLog(LogEvents.FN_CATE_ZIP, null);
    }

    // Constructor
    public HomeZipAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
