package com.melvarel.fileexplorer.aio.fragment;

import android.content.Context;
import android.content.DialogInterface;

import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;

/**
 * Dialog button handler that deletes one saved connection by its _id.
 */
public final class ConnectionDeleteClickListener implements DialogInterface.OnClickListener {
    // Fields
    public final ConnectionsFragment fragment;
    public final int connectionId;

    public final void onClick(DialogInterface dialog, int which) {
        final Context context = fragment.getActivity();

        // deleted becomes 1 only when the provider reports a deleted row. A thrown exception
        // leaves it at 0, so the list is not reloaded.
        int deleted = 0;
        try {
            final int rows = context.getContentResolver()
                    .delete(ExplorerProvider.buildConnection(), "_id=? ",
                            new String[]{Integer.toString(connectionId)});
            if (rows != 0) {
                deleted = 1;
            }
        } catch (Exception e) {
        }
        if (deleted != 0) {
            fragment.reload();
        }
    }

    // Constructor
    public ConnectionDeleteClickListener(ConnectionsFragment fragment, final int connectionId) {
        this.fragment = fragment;
        this.connectionId = connectionId;
    }
}
