package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;

import com.melvarel.fileexplorer.aio.activities.clean.CleanActivity;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Ad-close handler for DoneExtensionsActivity that opens CleanActivity. The timer starts only when
 * the ad was clicked, but navigation always happens.
 */
public final /* synthetic */ class _$$Lambda$DoneExtensionsActivity$HHiGphlw2jkztzI6n3NZHQ7RGe8 implements FullAdListener {
    public final /* synthetic */ DoneExtensionsActivity f$0;

    public /* synthetic */ _$$Lambda$DoneExtensionsActivity$HHiGphlw2jkztzI6n3NZHQ7RGe8(DoneExtensionsActivity doneExtensionsActivity) {
        this.f$0 = doneExtensionsActivity;
    }

    @Override
    public final void onClose(boolean clicked) {
        DoneExtensionsActivity activity = this.f$0;
        if (clicked) {
            activity.startCountingTimer();
        }
        // The activity is finished after the launch, so Back from CleanActivity skips this screen.
        activity.startActivity(new Intent(activity, CleanActivity.class));
        activity.finish();
    }
}
