package com.melvarel.fileexplorer.aio.activities.view_media;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class ViewPdfLoadCompleteListener implements OnLoadCompleteListener {

    public final ViewPdfPasswordListener outer;

    public ViewPdfLoadCompleteListener(ViewPdfPasswordListener outer) {
        this.outer = outer;
    }

    /**
     * The right password opened the file: the password dialog closes; nbPages is ignored.
     */
    @Override
    public void loadComplete(int nbPages)
    {
        outer.this$0.inputPasswordDialog.dismiss();
    }
}
