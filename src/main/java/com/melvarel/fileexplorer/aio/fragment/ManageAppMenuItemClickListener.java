/*
 * Handles a popup-menu click for one row of a ManageFragmentMoreApp: it reads the row's document
 * from the adapter, passes it in a one-element list together with the row position to the
 * fragment's handleMenuAction, and returns that call's result.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melvarel.fileexplorer.aio.model.DocumentInfo;

import java.util.ArrayList;
import java.util.Objects;

public final class ManageAppMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    // Fields
    public final ManageFragmentMoreApp app;
    public final int position;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Objects.requireNonNull(app);
        ArrayList<DocumentInfo> docs = new ArrayList<>();
        // The row is read when the item is clicked, not when the menu was built, so position must
        // still point at the same row by then.
        docs.add(DocumentInfo.fromDirectoryCursor(app.mAdapter.getItem(position)));
        return app.handleMenuAction(menuItem, docs, position);
    }

    // Constructor
    public ManageAppMenuItemClickListener(ManageFragmentMoreApp app, int position) {
        this.app = app;
        this.position = position;
    }
}
