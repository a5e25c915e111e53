/*
 * Passes AdMob interstitial events to the shared AdManager: load results set the two show flags
 * that showInterstitialAd reads, and open or close events go to the manager's current
 * onAdsListener, with no further network tried on failure.
 */
package lib.bazookastudio.admanager;

// AdMob interstitial listener
public class AdMobInterstitialListener implements bazooka.admob.AdMobAd.MyInterstitialAdListener {
    /**
     * AdMob interstitial listener for the last try. It mirrors FacebookInterstitialListener
     * with the flags swapped.
     */
    public final lib.bazookastudio.admanager.AdManager adManager;

    public AdMobInterstitialListener(lib.bazookastudio.admanager.AdManager adManager) {
        this.adManager = adManager;
    }

    public void onAdLoaded() {
        this.adManager.showInterstitialFacebook = false;
        this.adManager.showInterstitialAdMob = true;
    }

    public void onAdOpened() {
        if (this.adManager.onAdsListener != null) {
            this.adManager.onAdsListener.OnDisplayed();
        }
    }

    public void onAdClosed() {
        if (this.adManager.onAdsListener != null) {
            this.adManager.onAdsListener.OnCloseAds();
        }
    }

    /**
     * A failed load clears both flags, so showInterstitialAd answers OnCloseAds at once.
     */
    public void onAdFailedToLoad() {
        this.adManager.showInterstitialFacebook = false;
        this.adManager.showInterstitialAdMob = false;
    }
}
