/*
 * Holds a DirectoryFragment and a row position, and on a tap posts a DirectoryPopupRunnable for
 * them along with the tapped view.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.view.View;

/**
 * A row's overflow button: shows that row's menu.
 */
public final class DirectoryPopupClickListener implements View.OnClickListener {
    public final DirectoryFragment directoryFragment;
    public final int position;

    public DirectoryPopupClickListener(DirectoryFragment directoryFragment, int position) {
        this.directoryFragment = directoryFragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // post queues the runnable on the view's message queue, so it runs after the current click
        // has returned.
        view.post(new DirectoryPopupRunnable(this, view, position));
    }
}
