/*
 * Holds a public reference to the ViewImageActivity and implements
 * ViewImageAdapter.OnListenEventView without declaring any members of its own.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import com.melvarel.fileexplorer.aio.adapter.ViewImageAdapter;

public final class ViewImageEventListener implements ViewImageAdapter.OnListenEventView {

    public final ViewImageActivity activity;

    public ViewImageEventListener(final ViewImageActivity activity) {
        this.activity = activity;
    }

}
