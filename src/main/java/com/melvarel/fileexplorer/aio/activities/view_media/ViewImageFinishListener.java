/*
 * Dialog button handler that closes the given ViewImageActivity through finishViewImage for any
 * button, since which is never read; the dialog itself is not dismissed here.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.DialogInterface;

public final class ViewImageFinishListener implements DialogInterface.OnClickListener {

    private final ViewImageActivity viewImageActivity;

    public ViewImageFinishListener(final ViewImageActivity viewImageActivity) {
        this.viewImageActivity = viewImageActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        viewImageActivity.finishViewImage();
    }
}
