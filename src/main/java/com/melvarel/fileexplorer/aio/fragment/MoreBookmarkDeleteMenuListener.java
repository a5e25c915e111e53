/*
 * Asks for confirmation before a bookmark is removed from a MoreFragment: any menu item click
 * builds a non-cancelable dialog whose OK button hands the fragment and root to
 * MoreBookmarkDeleteClickListener, while Cancel has no listener.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.DialogBuilder;
import com.melvarel.fileexplorer.aio.model.RootInfo;

public final class MoreBookmarkDeleteMenuListener implements PopupMenu.OnMenuItemClickListener {
    // Fields
    public final MoreFragment fragment;
    public final RootInfo info;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Show confirm alert to delete bookmark
        DialogBuilder builder = new DialogBuilder(fragment.getActivity());
        builder.mMessage = fragment.getActivity().getString(R.string.message_delete_bookmark);
        builder.mCancelable = false;
        builder.setPositiveButton(android.R.string.ok, new MoreBookmarkDeleteClickListener(fragment, info));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.showDialog();
        // Consumes the click whichever item was chosen; no item id is checked.
        return true;
    }

    // Constructor
    public MoreBookmarkDeleteMenuListener(MoreFragment fragment, RootInfo info) {
        this.fragment = fragment;
        this.info = info;
    }
}
