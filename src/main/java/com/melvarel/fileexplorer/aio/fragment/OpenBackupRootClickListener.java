/*
 * Opens the activity's apps backup root when the view is clicked, reaching the DocumentsActivity
 * through the operation task's fragment.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.view.View;

import com.melvarel.fileexplorer.aio.DocumentsActivity;

public final class OpenBackupRootClickListener implements View.OnClickListener {
    // Fields
    public final DirectoryFragment.OperationTask task;

    @Override
    public final void onClick(View v) {
        final DocumentsActivity activity = (DocumentsActivity)task.directoryFragment.getActivity();
        activity.onRootPicked(activity.getAppsBackupRoot(), true);
    }

    // Constructor
    public OpenBackupRootClickListener(DirectoryFragment.OperationTask task) {
        this.task = task;
    }
}
