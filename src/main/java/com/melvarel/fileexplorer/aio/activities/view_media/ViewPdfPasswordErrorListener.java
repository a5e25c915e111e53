/*
 * An error callback tied to a ViewPdfPasswordListener, which reaches the activity through that
 * listener's activity field. A PdfPasswordException calls incorrectPassword() on the activity's
 * InputPasswordDialog rather than show(), and any other failure shows the generic error toast.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.R;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.shockwave.pdfium.PdfPasswordException;

public class ViewPdfPasswordErrorListener implements OnErrorListener {

    public final ViewPdfPasswordListener passwordListener;

    public ViewPdfPasswordErrorListener(ViewPdfPasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    @Override
    public void onError(Throwable t)
    {

        if (t instanceof PdfPasswordException)
        {
            passwordListener.activity.inputPasswordDialog.incorrectPassword();
        } else
        {
            MediaSessionCompat.show(passwordListener.activity.getString(R.string.txt_show_error));
        }
    }
}
