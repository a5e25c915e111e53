/*
 * Opens a bookmark from the More list in the home screen's fragment. On click it takes the
 * RootInfo at the stored position in the adapter's group list. It then reaches the HomeFragment in
 * mHomeRoot of the MoreBookmarkHandler's fragment and calls openRoot with that RootInfo and the
 * fixed string "documentId".
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;

import com.melvarel.fileexplorer.aio.fragment.HomeFragment;
import com.melvarel.fileexplorer.aio.fragment.MoreBookmarkHandler;
import com.melvarel.fileexplorer.aio.model.RootInfo;

public final class MoreBookmarkClickListener implements View.OnClickListener {
    public final MoreAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        MoreAdapter.OnClickBookMark onClickBookMark = this.adapter.onClickBookMark;
        if (onClickBookMark != null) {
            RootInfo info = this.adapter.group.get(this.position);
            HomeFragment mHomeRoot = ((MoreBookmarkHandler) onClickBookMark).fragment.mHomeRoot;
            // When that HomeFragment reference is null, the click is ignored.
            if (mHomeRoot != null) {
                mHomeRoot.openRoot(info, "documentId");
            }
        }
    }

    public MoreBookmarkClickListener(MoreAdapter moreAdapter, int position) {
        this.adapter = moreAdapter;
        this.position = position;
    }
}
