package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;

import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Ad-close handler for DoneExtensionsActivity that reopens ScanningCpuActivity. The timer starts
 * only after the ad was shown, and navigation always happens.
 */
public final class DoneExtensionsCpuListener implements FullAdListener {
    public final DoneExtensionsActivity activity;

    public DoneExtensionsCpuListener(DoneExtensionsActivity doneExtensionsActivity) {
        this.activity = doneExtensionsActivity;
    }

    @Override
    public final void onClose(boolean isShowedAd) {
        if (isShowedAd) {
            activity.startCountingTimer();
        }
        // The activity is finished after the launch, so Back does not return here.
        activity.startActivity(new Intent(activity, ScanningCpuActivity.class));
        activity.finish();
    }
}
