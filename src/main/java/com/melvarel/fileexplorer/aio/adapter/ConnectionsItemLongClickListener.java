/*
 * Handles a long press on a connection row by asking ConnectionsFragment to show the row's popup
 * menu. This happens only when DocumentsApplication.isSpecialDevice() returns true. The adapter's
 * OnItemClickListener is cast straight to ConnectionsFragment.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;

import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.fragment.ConnectionsFragment;

public final class ConnectionsItemLongClickListener implements View.OnLongClickListener {
    public final ConnectionsAdapter.ViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        ConnectionsAdapter.OnItemClickListener onItemClickListener = this.holder.adapter.onItemClickListener;
        if (onItemClickListener != null) {
            // The layout position is read at press time, so it is the row's current place and not
            // its position at bind time.
            int layoutPosition = this.holder.getLayoutPosition();
            ConnectionsFragment fragment = (ConnectionsFragment) onItemClickListener;
            if (DocumentsApplication.isSpecialDevice()) {
                fragment.showPopupMenu(view, layoutPosition);
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public ConnectionsItemLongClickListener(ConnectionsAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
