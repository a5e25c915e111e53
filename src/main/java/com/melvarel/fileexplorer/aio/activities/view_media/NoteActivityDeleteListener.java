/*
 * Dialog button handler that deletes the given file with File.delete. Only when that returns true
 * does it call MediaSessionCompat.scanFile with the absolute path, show the photo-deleted message
 * and close the NoteActivity through finishViewImage.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.DialogInterface;
import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.R;

import java.io.File;

public final class NoteActivityDeleteListener implements DialogInterface.OnClickListener {

    private final NoteActivity noteActivity;
    private final File file;

    public NoteActivityDeleteListener(final NoteActivity noteActivity, File file) {
        this.noteActivity = noteActivity;
        this.file = file;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (file.delete()) {
            MediaSessionCompat.scanFile(noteActivity, file.getAbsolutePath());
            MediaSessionCompat.show(R.string.message_photo_deleted);
            noteActivity.finishViewImage();
        }
        // This runs whether or not the delete succeeded, so a failed delete closes only the dialog
        // and leaves the note open.
        dialog.dismiss();
    }
}
