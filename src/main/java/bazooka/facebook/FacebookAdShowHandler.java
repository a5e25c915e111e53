/*
 * Tries to show the interstitial held by a FacebookAd when run as a ThreadUtils work item. If ads
 * are off, there is no interstitial, it is not loaded or is invalidated, or show() fails, it sends
 * onInterstitialDismissed instead, so the caller carries on as if the ad had closed. Nothing is
 * sent when no listener is set.
 */
package bazooka.facebook;

import lansatix.util.ThreadUtils;

public class FacebookAdShowHandler implements ThreadUtils.IHandler {
    private final FacebookAd facebookAd;

    public FacebookAdShowHandler(FacebookAd mFacebookAd) {
        this.facebookAd = mFacebookAd;
    }

    @Override
    public void onWork() {
        if (this.facebookAd.isShowAd) {
            if (this.facebookAd.interstitialAd != null) {
                if (this.facebookAd.interstitialAd.isAdLoaded() && !this.facebookAd.interstitialAd.isAdInvalidated()) {
                    // show() returning false is handled like a dismissal.
                    if (!this.facebookAd.interstitialAd.show() && this.facebookAd.mMyInterstitialAdListener != null) {
                        this.facebookAd.mMyInterstitialAdListener.onInterstitialDismissed();
                    }
                } else if (this.facebookAd.mMyInterstitialAdListener != null) {
                    this.facebookAd.mMyInterstitialAdListener.onInterstitialDismissed();
                }
            } else if (this.facebookAd.mMyInterstitialAdListener != null) {
                this.facebookAd.mMyInterstitialAdListener.onInterstitialDismissed();
            }
        } else if (this.facebookAd.mMyInterstitialAdListener != null) {
            this.facebookAd.mMyInterstitialAdListener.onInterstitialDismissed();
        }
    }
}
