/*
 * Dialog button handler that closes the given NoteActivity through finishViewImage for any button,
 * since which is never read; the dialog itself is not dismissed here.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.DialogInterface;

public final class NoteActivityFinishListener implements DialogInterface.OnClickListener {

    private final NoteActivity noteActivity;

    public NoteActivityFinishListener(final NoteActivity noteActivity) {
        this.noteActivity = noteActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        noteActivity.finishViewImage();
    }
}
