/*
 * On the close callback, restarts the counting timer when isShowed is true, opens the app manager
 * through the home fragment, clears the activity's dataMore and dataRootInfo lists when they
 * exist, and logs FN_CATE_APP_MANAGER.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeAppManagerAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }
        // The lists are cleared only after onClickAppManager has run.
        fragment.onClickAppManager();
        final DocumentsActivity activity = (DocumentsActivity)fragment.getActivity();
        if (activity.dataMore != null) {
            activity.dataMore.clear();
        }
        if (activity.dataRootInfo != null) {
            activity.dataRootInfo.clear();
        }
        fragment.sendLog(LogEvents.FN_CATE_APP_MANAGER, null);
    }

    // Constructor
    public HomeAppManagerAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
