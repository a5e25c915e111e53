/*
 * Runs a DirectoryFragment operation once the dialog button is pressed: it clears the fragment's
 * multi-choice selection, then starts an OperationTask for the captured list and position on
 * AsyncTask.sDefaultExecutor.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.DialogInterface;

import com.melvarel.fileexplorer.aio.misc.AsyncTask;

import java.util.ArrayList;

public final class OperationConfirmClickListener implements DialogInterface.OnClickListener {
    // Fields
    public final DirectoryFragment fragment;
    public final ArrayList list;
    public final int position;

    public final void onClick(DialogInterface dialog, int which) {
        // The selection is cleared first, whatever button id arrives in which.
        fragment.mMultiChoiceHelper.clearChoices();
            DirectoryFragment.OperationTask task = fragment.new OperationTask(list, position);
            task.executeOnExecutor(AsyncTask.sDefaultExecutor, new Void[0]);

    }

    // Constructor
    public OperationConfirmClickListener(DirectoryFragment fragment, ArrayList list, int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }
}
