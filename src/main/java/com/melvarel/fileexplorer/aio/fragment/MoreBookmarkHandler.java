package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.adapter.MoreAdapter;

/**
 * The owner of the bookmark list's taps: the MoreFragment that shows it.
 */
public final class MoreFragment$BookmarkHandler implements MoreAdapter.OnClickBookMark {
    public final MoreFragment fragment;

    public MoreFragment$BookmarkHandler(MoreFragment fragment) {
        this.fragment = fragment;
    }
}
