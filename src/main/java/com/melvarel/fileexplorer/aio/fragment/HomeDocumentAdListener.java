/*
 * On the close callback, restarts the counting timer when isShowed is true, opens the documents
 * category keyed by document_root and logs FN_CATE_DOCUMENT.
 */
package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeDocumentAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }

        fragment.onClickItemCategory("document_root","documents");
        fragment.sendLog(LogEvents.FN_CATE_DOCUMENT, null);
    }

    // Constructor
    public HomeDocumentAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
