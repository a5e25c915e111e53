/*
 * Stops a ManageFragmentMoreApp row's thumbnail load and any folder-size task tagged on its size
 * view when the row's view is recycled, so work started for one row cannot finish on a view now
 * showing another.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.directory.FolderSizeAsyncTask;

import java.util.Objects;

public final class ManageAppRecyclerListener implements RecyclerView.RecyclerListener {
    // Fields
    public final ManageFragmentMoreApp app;

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Stop any ongoing icon loading
        Objects.requireNonNull(app);
        final ImageView icon = holder.itemView.findViewById(R.id.icon_thumb);
        if (icon != null) {
            app.mIconHelper.stopLoading(icon);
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
    public ManageAppRecyclerListener(ManageFragmentMoreApp app) {
        this.app = app;
    }
}
