// Stand-in for com.github.barteksc:android-pdf-viewer (not served): how a page is fitted to the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
