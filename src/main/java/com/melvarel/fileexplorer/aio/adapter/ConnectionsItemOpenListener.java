/*
 * Opens the tapped connection as a root in DocumentsActivity. It takes the row's cursor from the
 * fragment's adapter at the holder's current layout position and builds a NetworkConnection from
 * it. The connection type decides how the RootInfo is resolved, and the result is passed to
 * onRootPicked.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.database.Cursor;
import android.view.View;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.cloud.CloudConnection;
import com.melvarel.fileexplorer.aio.fragment.ConnectionsFragment;
import com.melvarel.fileexplorer.aio.network.NetworkConnection;

public final class ConnectionsItemOpenListener implements View.OnClickListener {
    public final ConnectionsAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        ConnectionsAdapter.OnItemClickListener onItemClickListener = this.holder.adapter.onItemClickListener;
        if (onItemClickListener != null) {
            int layoutPosition = this.holder.getLayoutPosition();
            ConnectionsFragment fragment = (ConnectionsFragment) onItemClickListener;
            Cursor item = fragment.mAdapter.getItem(layoutPosition);
            // If the adapter returns no cursor for that position, nothing is opened.
            if (item != null) {
                NetworkConnection connection = NetworkConnection.fromConnectionsCursor(item);
                // The hosting activity must be a DocumentsActivity, or the cast throws
                // ClassCastException.
                DocumentsActivity activity = (DocumentsActivity) fragment.getActivity();
                // A type starting with "cloud" is rebuilt as a CloudConnection from the same
                // cursor before lookup. Any other type is looked up as the NetworkConnection
                // itself.
                if (connection.type.startsWith("cloud")) {
                    activity.onRootPicked(activity.mRoots.getRootInfo(CloudConnection.fromCursor(fragment.getActivity(),
                            item)), "");
                } else {
                    activity.onRootPicked(activity.mRoots.getRootInfo(connection), "");
                }
            }
        }
    }

    public ConnectionsItemOpenListener(ConnectionsAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
