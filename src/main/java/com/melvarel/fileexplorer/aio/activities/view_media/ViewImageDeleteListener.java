/*
 * Dialog button handler that deletes the image currently shown in a ViewImageActivity and then
 * updates the pager. On API 30 and later it deletes through the ContentResolver with a Uri from
 * AppUtils.getUriFromFile; before that it calls File.delete. After a successful delete, both
 * branches scan the path, show the message, drop the current pager position from mAdapter, refresh
 * viewImageAdapter with listData and mInitialPosition, and call setCurrentImage. The dialog is
 * dismissed in every case.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;

public final class ViewImageDeleteListener implements DialogInterface.OnClickListener {

    private final ViewImageActivity viewImageActivity;
    private final File file;

    public ViewImageDeleteListener(final ViewImageActivity viewImageActivity, File file) {
        this.viewImageActivity = viewImageActivity;
        this.file = file;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The two-argument delete(Uri, Bundle) overload exists only from API 30, hence the
            // version check. Exactly one deleted row counts as success; any other count leaves the
            // list untouched.
            if (viewImageActivity.getContentResolver().delete(AppUtils.getUriFromFile(viewImageActivity, file), null) == 1) {
                MediaSessionCompat.scanFile(viewImageActivity, file.getAbsolutePath());
                MediaSessionCompat.show(R.string.message_photo_deleted);
                // The pager's current item is taken as the position of the deleted image.
                viewImageActivity.mAdapter.removePosition(viewImageActivity.viewPager.getCurrentItem());

                // Once no image is left, the position is reset to 0 and the activity is asked to
                // finish. The notify and setCurrentImage calls below still run after that.
                if (viewImageActivity.listData.size() == 0) {
                    viewImageActivity.mInitialPosition = 0;
                    viewImageActivity.finishViewImage();
                }
                viewImageActivity.viewImageAdapter.notify(viewImageActivity.listData, viewImageActivity.mInitialPosition);
                viewImageActivity.setCurrentImage();
            }
        } else {
            if (file.delete()) {
                MediaSessionCompat.scanFile(viewImageActivity, file.getAbsolutePath());
                MediaSessionCompat.show(R.string.message_photo_deleted);
                viewImageActivity.mAdapter.removePosition(viewImageActivity.viewPager.getCurrentItem());

                if (viewImageActivity.listData.size() == 0) {
                    viewImageActivity.mInitialPosition = 0;
                    viewImageActivity.finishViewImage();
                }
                viewImageActivity.viewImageAdapter.notify(viewImageActivity.listData, viewImageActivity.mInitialPosition);
                viewImageActivity.setCurrentImage();
            }
        }

        dialog.dismiss();
    }
}
