package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.melvarel.fileexplorer.aio.R;

/**
 * Callback used to listen from button fullscreen on video activity
 */
public final class ViewVideoFullscreenListener implements View.OnClickListener {

    private final ViewVideoActivity viewVideoActivity;

    public ViewVideoFullscreenListener(final ViewVideoActivity viewVideoActivity) {
        this.viewVideoActivity = viewVideoActivity;
    }

    @Override
    public final void onClick(final View view) {
        // A true isLandscape means landscape fullscreen. Each tap flips it: the icon shows what
        // the next tap will do, and the requested orientation is fixed, so rotating the device
        // does not undo it.
        if (viewVideoActivity.isLandscape) {
            viewVideoActivity.btnFullVideo.setImageDrawable(viewVideoActivity.getResources().getDrawable(R.drawable.ic_fullscreen, null));
            viewVideoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            viewVideoActivity.isLandscape = false;
        } else {
            viewVideoActivity.btnFullVideo.setImageDrawable(viewVideoActivity.getResources().getDrawable(R.drawable.ic_fullscreen_exit, null));
            viewVideoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            viewVideoActivity.isLandscape = true;
        }
    }
}
