package com.melvarel.fileexplorer.aio.model;

/**
 * Result of loading the native ad shown at the top of a screen.
 */
public interface OnLoadAdsHeader {
    void onLoadSuccess();

    void onLoadFail();
}
