/*
 * On the close callback, restarts the counting timer when isShowed is true and opens the
 * bookmarked root through the handler's fragment, tagging the open as bookmark.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeBookmarkAdListener implements FullAdListener {
    // Fields
    public final HomeBookmarkHandler owner;
    /**
     * The root captured when the listener was built; it is opened as-is at close time.
     */
    public final RootInfo info;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            owner.fragment.startCountingTimer();
        }
        owner.fragment.openRoot(info, "bookmark");
    }

    // Constructor
    public HomeBookmarkAdListener(HomeBookmarkHandler owner, RootInfo info) {
        this.owner = owner;
        this.info = info;
    }
}
