/*
 * Passes Facebook interstitial events to the shared AdManager: a load selects the Facebook show
 * path, and display or dismiss events go to the manager's current onAdsListener.
 */
package lib.bazookastudio.admanager;

// Facebook interstitial listener
public class FacebookInterstitialListener implements bazooka.facebook.FacebookAd.MyInterstitialAdListener {
    public final lib.bazookastudio.admanager.AdManager adManager;

    public FacebookInterstitialListener(lib.bazookastudio.admanager.AdManager adManager) {
        this.adManager = adManager;
    }

    public void onInterstitialDisplayed() {
        if (this.adManager.onAdsListener != null) {
            this.adManager.onAdsListener.OnDisplayed();
        }
    }

    public void onInterstitialDismissed() {
        if (this.adManager.onAdsListener != null) {
            this.adManager.onAdsListener.OnCloseAds();
        }
    }

    /**
     * An error clears both flags and tries no other network, so showInterstitialAd closes
     * immediately.
     */
    public void onError() {
        this.adManager.showInterstitialFacebook = false;
        this.adManager.showInterstitialAdMob = false;
    }

    /**
     * Setting Facebook and clearing AdMob makes showInterstitialAd post the Facebook show.
     */
    public void onAdLoaded() {
        this.adManager.showInterstitialFacebook = true;
        this.adManager.showInterstitialAdMob = false;
    }

    public void onAdClicked() {
    }
}
