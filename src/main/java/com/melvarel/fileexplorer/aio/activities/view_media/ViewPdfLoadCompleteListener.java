package com.melvarel.fileexplorer.aio.activities.view_media;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class ViewPdfLoadCompleteListener implements OnLoadCompleteListener {

    public final ViewPdfPasswordListener passwordListener;

    public ViewPdfLoadCompleteListener(ViewPdfPasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * The right password opened the file: the password dialog closes; nbPages is ignored.
     */
    @Override
    public void loadComplete(int nbPages)
    {
        passwordListener.activity.inputPasswordDialog.dismiss();
    }
}
