/*
 * Dialog button handler that deletes a ViewVideoActivity's file: through the ContentResolver on
 * API 30 and later, or with File.delete before that. On success it scans the path, shows the
 * video-deleted message and closes the activity through finishViewImage.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;

public final class ViewVideoDeleteListener implements DialogInterface.OnClickListener {

    private final ViewVideoActivity viewVideoActivity;
    private final File file;

    public ViewVideoDeleteListener(final ViewVideoActivity viewVideoActivity, File file) {
        this.viewVideoActivity = viewVideoActivity;
        this.file = file;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The delete(Uri, Bundle) overload exists only from API 30. Exactly one deleted row
            // counts as success; any other count skips the follow-up steps.
            if (viewVideoActivity.getContentResolver().delete(AppUtils.getUriFromFile(viewVideoActivity, file), null) == 1) {
                MediaSessionCompat.scanFile(viewVideoActivity, file.getAbsolutePath());
                MediaSessionCompat.show(R.string.message_video_deleted);
                viewVideoActivity.finishViewImage();
            }
        } else {
            if (file.delete()) {
                MediaSessionCompat.scanFile(viewVideoActivity, file.getAbsolutePath());
                MediaSessionCompat.show(R.string.message_video_deleted);
                viewVideoActivity.finishViewImage();
            }
        }

        // The dialog is dismissed on success and failure alike, so a failed delete leaves the
        // video screen open.
        dialog.dismiss();
    }
}
