package com.melvarel.fileexplorer.aio;

import com.melvarel.fileexplorer.aio.dialogs.ExitDialog;

/**
 * The exit dialog's owner: its exit button closes this activity.
 */
public final class DocumentsExitClickListener implements ExitDialog.OnClickExit {
    public final DocumentsActivity activity;

    public DocumentsExitClickListener(DocumentsActivity activity) {
        this.activity = activity;
    }
}
