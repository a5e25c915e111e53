package com.melvarel.fileexplorer.aio.activities.view_media;

import com.melvarel.fileexplorer.aio.dialogs.InputPasswordDialog;

/**
 * The password dialog's link back to the PDF viewer that asked for the password.
 */
public class ViewPdfPasswordListener implements InputPasswordDialog.OnInputPassword {

    public final ViewPdfActivity activity;

    public ViewPdfPasswordListener(ViewPdfActivity activity) {
        this.activity = activity;
    }
}
