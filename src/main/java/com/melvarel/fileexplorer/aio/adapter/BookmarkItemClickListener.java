/*
 * Listens for clicks on one bookmark row and is built per row with the adapter and its position.
 * On click it takes the RootInfo at that position in the adapter's group list. It reaches the
 * HomeFragment through the adapter's OnClickBookMark, which is cast to HomeBookmarkClickListener,
 * so any other implementation throws ClassCastException.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;

import com.melvarel.fileexplorer.aio.fragment.HomeBookmarkClickListener;
import com.melvarel.fileexplorer.aio.fragment.HomeBookmarkAdListener;
import com.melvarel.fileexplorer.aio.fragment.HomeFragment;
import com.melvarel.fileexplorer.aio.fragment.HomeBookmarkHandler;
import com.melvarel.fileexplorer.aio.model.RootInfo;

/**
 * Hands a home-screen bookmark to HomeFragment.showFullAdRandom, which gets a
 * HomeBookmarkAdListener for the chosen RootInfo.
 */
public final class BookmarkItemClickListener implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        BookmarkAdapter.OnClickBookMark onClickBookMark = this.adapter.onClickBookMark;
        // With no OnClickBookMark set, the click does nothing.
        if (onClickBookMark != null) {
            RootInfo info = this.adapter.group.get(this.position);
            HomeBookmarkHandler handler = ((HomeBookmarkClickListener) onClickBookMark).handler;
            HomeFragment fragment = handler.fragment;
            // Nothing is started unless the fragment holds a documentsActivity.
            if (fragment.documentsActivity != null) {
                fragment.showFullAdRandom(2, new HomeBookmarkAdListener(handler, info));
            }
        }
    }

    public BookmarkItemClickListener(BookmarkAdapter bookmarkAdapter, int position) {
        this.adapter = bookmarkAdapter;
        this.position = position;
    }
}
