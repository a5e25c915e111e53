/*
 * Callback told when an interstitial flow ends and whether an ad actually appeared.
 */
package com.melvarel.fileexplorer.aio.utils.firebase;

public interface FullAdListener {
    void onClose(boolean isShowedAd);
}
