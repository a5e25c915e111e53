package com.melvarel.fileexplorer.aio.activities.view_media;

import com.melvarel.fileexplorer.aio.adapter.ViewImageAdapter;

/**
 * Adapter view-event callback bound to the image activity it was built with.
 */
public final class ViewImageEventListener implements ViewImageAdapter.OnListenEventView {

    private final ViewImageActivity viewImageActivity;

    public ViewImageEventListener(final ViewImageActivity mainActivity) {
        viewImageActivity = mainActivity;
    }

}
