package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;

import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Ad-close handler for DoneExtensionsActivity that reopens ScanningCpuActivity. The timer starts
 * only after a click, and navigation always happens.
 */
public final /* synthetic */ class _$$Lambda$DoneExtensionsActivity$V2oIWA9307baVGMz0zGyEjGHhWw implements FullAdListener {
    public final /* synthetic */ DoneExtensionsActivity f$0;

    public /* synthetic */ _$$Lambda$DoneExtensionsActivity$V2oIWA9307baVGMz0zGyEjGHhWw(DoneExtensionsActivity doneExtensionsActivity) {
        this.f$0 = doneExtensionsActivity;
    }

    @Override
    public final void onClose(boolean clicked) {
        DoneExtensionsActivity activity = this.f$0;
        if (clicked) {
            activity.startCountingTimer();
        }
        // The activity is finished after the launch, so Back does not return here.
        activity.startActivity(new Intent(activity, ScanningCpuActivity.class));
        activity.finish();
    }
}
