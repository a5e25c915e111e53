// Stand-in for com.github.barteksc:android-pdf-viewer (not served): the load-complete callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
