package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;

import com.melvarel.fileexplorer.aio.activities.clean.CleanActivity;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Ad-close handler for DoneExtensionsActivity that opens CleanActivity. The timer starts only when
 * the ad was shown, but navigation always happens.
 */
public final class DoneExtensionsCleanListener implements FullAdListener {
    public final DoneExtensionsActivity activity;

    public DoneExtensionsCleanListener(DoneExtensionsActivity doneExtensionsActivity) {
        this.activity = doneExtensionsActivity;
    }

    @Override
    public final void onClose(boolean isShowedAd) {
        if (isShowedAd) {
            activity.startCountingTimer();
        }
        // The activity is finished after the launch, so Back from CleanActivity skips this screen.
        activity.startActivity(new Intent(activity, CleanActivity.class));
        activity.finish();
    }
}
