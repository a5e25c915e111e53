package com.melvarel.fileexplorer.aio.activities.view_media;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class ViewPdfActivity$1$1 implements OnLoadCompleteListener {

    public final ViewPdfActivity$1 outer;

    public ViewPdfActivity$1$1(ViewPdfActivity$1 outer) {
        this.outer = outer;
    }

    /**
     * Nothing is done when loading completes; nbPages is ignored.
     */
    @Override
    public void loadComplete(int nbPages)
    {}
}
