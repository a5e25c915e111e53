package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;

import com.melvarel.fileexplorer.aio.activities.phone_booster.PhoneBooster;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Ad-close handler for DoneExtensionsActivity that opens PhoneBooster. The timer starts only when
 * the ad was clicked, but navigation always happens.
 */
public final /* synthetic */ class _$$Lambda$DoneExtensionsActivity$stx0yLsWFhDPlTd7UMysJFWiRuU implements FullAdListener {
    public final /* synthetic */ DoneExtensionsActivity f$0;

    public /* synthetic */ _$$Lambda$DoneExtensionsActivity$stx0yLsWFhDPlTd7UMysJFWiRuU(DoneExtensionsActivity doneExtensionsActivity) {
        this.f$0 = doneExtensionsActivity;
    }

    @Override
    public final void onClose(boolean clicked) {
        DoneExtensionsActivity activity = this.f$0;
        if (clicked) {
            activity.startCountingTimer();
        }
        // The activity is finished after the launch, so Back from PhoneBooster skips this screen.
        activity.startActivity(new Intent(activity, PhoneBooster.class));
        activity.finish();
    }
}
