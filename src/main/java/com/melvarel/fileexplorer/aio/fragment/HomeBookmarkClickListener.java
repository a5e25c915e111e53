package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.adapter.BookmarkAdapter;

/**
 * Keeps the owner reference and declares no methods of its own.
 */
public final class HomeBookmarkClickListener implements BookmarkAdapter.OnClickBookMark {
    // Fields
    public final HomeFragment$7 owner;

    // Constructor
    public HomeBookmarkClickListener(HomeFragment$7 owner) {
        this.owner = owner;
    }
}
