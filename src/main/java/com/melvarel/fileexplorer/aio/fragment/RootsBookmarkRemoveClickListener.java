/*
 * Deletes a bookmark from the explorer provider when the dialog button is pressed, matching the
 * row by both its path and title. When at least one row is deleted it shows a snackbar and asks
 * RootsCache to update the roots of the storage authority.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;

public final class RootsBookmarkRemoveClickListener implements DialogInterface.OnClickListener {
    // Fields
    public final RootsFragment fragment;
    public final RootsFragment.BookmarkItem item;

    public final void onClick(DialogInterface dialog, int which) {
        ContentResolver resolver = fragment.getActivity().getContentResolver();
        Uri uri = ExplorerProvider.buildBookmark();
        String[] where = new String[]{"path", "title"};
        int rows = 0;

        // Both columns must match, so a bookmark with the same path but a different title stays;
        // the selection reads path = ? AND title = ? with the root's path and title as its
        // arguments.
        rows = resolver.delete(uri,
                where[0] + " = ? AND " + where[1] + " = ? ",
                new String[]{item.root.path, item.root.title});

        // Zero rows means nothing matched, and then no snackbar is shown and no refresh runs.
        if (rows > 0) {
            Utils.showSnackBar(fragment.getActivity(), fragment.getResources().getString(R.string.bookmark_removed));
            RootsCache.updateRoots(fragment.getActivity(), DocumentsContract.AUTHORITY_STORAGE);
        }
    }

    // Constructor
    public RootsBookmarkRemoveClickListener(RootsFragment fragment, RootsFragment.BookmarkItem item) {
        this.fragment = fragment;
        this.item = item;
    }
}
