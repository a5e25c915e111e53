/*
 * Passes full-screen interstitial events to the listener held by an AdmobFullAdUtils and manages
 * its cached ad. On dismissal it reports onAdClosed, clears the cached ad and at once loads the
 * next one for the stored activity.
 */
package bazooka.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdmobFullScreenCallback extends FullScreenContentCallback {
    private final AdmobFullAdUtils adsUtils;
    private final Activity activity;

    public AdmobFullScreenCallback(AdmobFullAdUtils adsUtils, Activity activity) {
        this.adsUtils = adsUtils;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (adsUtils.adsListener != null)
            adsUtils.adsListener.onAdClosed();

        // Cleared before startLoad, because startLoad does not load while an ad is still cached.
        adsUtils.mInterstitialAd = null;
        adsUtils.startLoad(activity);

        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // A show failure also reports onAdClosed, but it keeps the cached ad and starts no new
        // load. A later startLoad then reports that same ad as loaded.
        if (adsUtils.adsListener != null)
            adsUtils.adsListener.onAdClosed();

        if (adsUtils.mIsDebug == true) {
            adError.getMessage();
            adError.getCode();
        }

        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (adsUtils.adsListener != null)
            adsUtils.adsListener.onAdOpened();

        super.onAdShowedFullScreenContent();
    }
}
