package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;

import com.melvarel.fileexplorer.aio.activities.phone_booster.PhoneBooster;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Ad-close handler for DoneExtensionsActivity that opens PhoneBooster. The timer starts only when
 * the ad was shown, but navigation always happens.
 */
public final class DoneExtensionsBoosterListener implements FullAdListener {
    public final DoneExtensionsActivity activity;

    public DoneExtensionsBoosterListener(DoneExtensionsActivity doneExtensionsActivity) {
        this.activity = doneExtensionsActivity;
    }

    @Override
    public final void onClose(boolean isShowedAd) {
        if (isShowedAd) {
            activity.startCountingTimer();
        }
        // The activity is finished after the launch, so Back from PhoneBooster skips this screen.
        activity.startActivity(new Intent(activity, PhoneBooster.class));
        activity.finish();
    }
}
