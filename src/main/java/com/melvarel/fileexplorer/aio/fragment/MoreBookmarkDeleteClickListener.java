/*
 * Deletes the confirmed bookmark from the bookmarks provider by path and title. When a row goes,
 * it also drops the entry from the fragment's list, redraws it, confirms with a snackbar and
 * refreshes the storage roots.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.DialogInterface;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;

/**
 * The confirmed deletion of a bookmark from the bookmark list.
 */
public final class MoreBookmarkDeleteClickListener implements DialogInterface.OnClickListener {
    public final MoreFragment fragment;
    public final RootInfo info;

    public MoreBookmarkDeleteClickListener(MoreFragment fragment, RootInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every bookmark row matching both path and title is deleted, so duplicates go together;
        // which button was pressed is not read.
        int rows = fragment.getActivity().getContentResolver().delete(ExplorerProvider.buildBookmark(),
                "path = ? AND title = ? ", new String[]{info.path, info.title});
        // With zero rows deleted, the list, the message and the roots cache stay as they were.
        if (rows > 0) {
            fragment.data.remove(info);
            fragment.adapter.notifyDataSetChanged();
            Utils.showSnackBar(fragment.getActivity(), fragment.getString(R.string.bookmark_removed));
            RootsCache.updateRoots(fragment.getActivity(), DocumentsContract.AUTHORITY_STORAGE);
        }
    }
}
