/*
 * On the close callback, restarts the counting timer when isShowed is true, opens the primary root
 * taken from the fragment's roots with the tag internal_storage, and logs FN_INTERNAL_STORAGE.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeInternalStorageAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }
        fragment.openRoot(fragment.roots.getPrimaryRoot(),"internal_storage");
        fragment.sendLog(LogEvents.FN_INTERNAL_STORAGE, null);
    }

    // Constructor
    public HomeInternalStorageAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
