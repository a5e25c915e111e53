/*
 * Dialog button handler that closes the given ViewVideoActivity through finishViewImage for any
 * button, since which is never read; the dialog itself is not dismissed here.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.DialogInterface;

public final class ViewVideoFinishListener implements DialogInterface.OnClickListener {

    private final ViewVideoActivity viewVideoActivity;

    public ViewVideoFinishListener(final ViewVideoActivity viewVideoActivity) {
        this.viewVideoActivity = viewVideoActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        viewVideoActivity.finishViewImage();
    }
}
