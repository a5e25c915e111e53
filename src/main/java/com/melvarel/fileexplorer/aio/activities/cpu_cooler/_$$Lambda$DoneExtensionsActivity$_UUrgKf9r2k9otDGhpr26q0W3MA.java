package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;

import com.melvarel.fileexplorer.aio.activities.battery.BatterySaver;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Ad-close handler for DoneExtensionsActivity that opens BatterySaver. The timer starts only when
 * the ad was clicked, but navigation always happens.
 */
public final /* synthetic */ class _$$Lambda$DoneExtensionsActivity$_UUrgKf9r2k9otDGhpr26q0W3MA implements FullAdListener {
    public final /* synthetic */ DoneExtensionsActivity f$0;

    public /* synthetic */ _$$Lambda$DoneExtensionsActivity$_UUrgKf9r2k9otDGhpr26q0W3MA(DoneExtensionsActivity doneExtensionsActivity) {
        this.f$0 = doneExtensionsActivity;
    }

    @Override
    public final void onClose(boolean clicked) {
        DoneExtensionsActivity activity = this.f$0;
        if (clicked) {
            activity.startCountingTimer();
        }
        // The activity is finished after the launch, so Back from BatterySaver skips this screen.
        activity.startActivity(new Intent(activity, BatterySaver.class));
        activity.finish();
    }
}
