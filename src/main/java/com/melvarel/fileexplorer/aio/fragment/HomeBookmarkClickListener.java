package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.adapter.BookmarkAdapter;

/**
 * Keeps the bookmark-click owner and declares no methods of its own.
 */
public final class HomeBookmarkClickListener implements BookmarkAdapter.OnClickBookMark {
    // Fields
    public final HomeBookmarkHandler handler;

    // Constructor
    public HomeBookmarkClickListener(HomeBookmarkHandler handler) {
        this.handler = handler;
    }
}
