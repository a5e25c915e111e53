package com.melvarel.fileexplorer.aio;

import com.melvarel.fileexplorer.aio.dialogs.ExitDialog;

/**
 * The exit dialog's owner: its exit button closes this activity.
 */
public final class DocumentsActivity$2 implements ExitDialog.OnClickExit {
    public final DocumentsActivity this$0;

    public DocumentsActivity$2(DocumentsActivity activity) {
        this$0 = activity;
    }
}
