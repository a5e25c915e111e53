/*
 * Cleans up background work tied to a DirectoryFragment row when its view is recycled: the
 * thumbnail load on the icon and any folder-size task stored as the size view's tag are both
 * stopped, so late results cannot land on a view now bound to another row.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.directory.FolderSizeAsyncTask;

import java.util.Objects;

public final class DirectoryRecyclerListener implements RecyclerView.RecyclerListener {
    // Fields
    public final DirectoryFragment fragment;

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Stop any ongoing icon loading
        Objects.requireNonNull(fragment);
        final ImageView icon = holder.itemView.findViewById(R.id.icon_thumb);
        if (icon != null) {
            fragment.mIconHelper.stopLoading(icon);
        }

        // Stop any ongoing folder size computation
        final TextView size = holder.itemView.findViewById(R.id.size);
        if (size != null) {
            // The size view's tag is expected to hold the FolderSizeAsyncTask started for that
            // row, or null when none is running.
            final FolderSizeAsyncTask task = (FolderSizeAsyncTask)size.getTag();
            if (task != null) {
                task.preempt();
                // Clearing the tag drops the reference, so the same task is not preempted again on
                // a later recycle.
                size.setTag(null);
            }
        }
    }

    // Constructor
    public DirectoryRecyclerListener(DirectoryFragment fragment) {
        this.fragment = fragment;
    }
}
