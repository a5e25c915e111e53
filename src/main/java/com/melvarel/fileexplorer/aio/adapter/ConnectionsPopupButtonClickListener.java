/*
 * Shows a connection row's popup menu when its popup button is clicked. The menu is anchored to
 * the holder's popupButton, and the row's current layout position goes to
 * ConnectionsFragment.showPopupMenu. Unlike the long-press path, this makes no device check, and
 * it ignores the click only when the adapter has no listener.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;

import com.melvarel.fileexplorer.aio.fragment.ConnectionsFragment;

public final class ConnectionsPopupButtonClickListener implements View.OnClickListener {
    public final ConnectionsAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        ConnectionsAdapter.OnItemClickListener onItemClickListener = this.holder.adapter.onItemClickListener;
        if (onItemClickListener != null) {
            View popupButton = this.holder.popupButton;
            int layoutPosition = this.holder.getLayoutPosition();
            ((ConnectionsFragment) onItemClickListener).showPopupMenu(popupButton, layoutPosition);
        }
    }

    public ConnectionsPopupButtonClickListener(ConnectionsAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
