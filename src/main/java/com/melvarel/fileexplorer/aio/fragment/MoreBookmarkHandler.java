package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.adapter.MoreAdapter;

/**
 * The owner of the bookmark list's taps: the MoreFragment that shows it.
 */
public final class MoreBookmarkHandler implements MoreAdapter.OnClickBookMark {
    public final MoreFragment fragment;

    public MoreBookmarkHandler(MoreFragment fragment) {
        this.fragment = fragment;
    }
}
