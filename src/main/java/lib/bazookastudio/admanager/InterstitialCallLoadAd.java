/*
 * Implements the four CallLoadAd orders for interstitials, only loading them;
 * AdManager.showInterstitialAd displays them later. Each order installs a listener on the AdMob or
 * Facebook helper singleton and then starts that network's load with the full-screen key from
 * keyAdParameter. Load results land in the manager's showInterstitialAdMob and
 * showInterstitialFacebook flags, and the two-network orders start the second network only from
 * the first one's failure callback, using the single-network listener classes for that last try.
 */
package lib.bazookastudio.admanager;

// interstitial ad loading
public class InterstitialCallLoadAd implements lib.bazookastudio.admanager.AdManager.CallLoadAd {
    public final lib.bazookastudio.admanager.AdManager adManager;
    public final android.app.Activity activity;

    public InterstitialCallLoadAd(lib.bazookastudio.admanager.AdManager adManager, android.app.Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    /**
     * Neither flag is cleared when a load starts, so until this load reports, showInterstitialAd
     * still follows the previous result.
     */
    public void loadAdMobLoadFacebook() {
        if (this.adManager.isEnableShowAllAd) {
            // The helper keeps one listener, so assigning it first means the load started below
            // reports here and replaces any listener from an earlier load.
            bazooka.admob.AdMobAd.getInstance().interstitialAdListener = new bazooka.admob.AdMobAd.MyInterstitialAdListener() {
                public void onAdLoaded() {
                    adManager.showInterstitialFacebook = false;
                    adManager.showInterstitialAdMob = true;
                }

                public void onAdOpened() {
                    if (adManager.onAdsListener != null) {
                        adManager.onAdsListener.OnDisplayed();
                    }
                }

                public void onAdClosed() {
                    if (adManager.onAdsListener != null) {
                        adManager.onAdsListener.OnCloseAds();
                    }
                }

                // Runs when the AdMob load fails; isEnableShowAllAd is read again at that point,
                // so switching ads off after the load started skips the Facebook fallback.
                public void onAdFailedToLoad() {
                    // admob failed -> facebook
                    if (adManager.isEnableShowAllAd) {
                        // The fallback uses FacebookInterstitialListener. A Facebook error
                        // then just clears both flags, so the chain stops after two tries.
                        bazooka.facebook.FacebookAd.getInstance().mMyInterstitialAdListener = new lib.bazookastudio.admanager.FacebookInterstitialListener(adManager);
                        bazooka.facebook.FacebookAd.getInstance().initInterstitialAd(activity, adManager.keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_FULL);
                    }
                }
            };
            bazooka.admob.AdMobAd.getInstance().iniInterstitialAd(this.activity, this.adManager.keyAdParameter.keyAdMobParameter.KEY_ADMOB_FULL);
        }
    }

    public void loadFacebookLoadAdMob() {
        if (this.adManager.isEnableShowAllAd) {
            bazooka.facebook.FacebookAd.getInstance().mMyInterstitialAdListener = new bazooka.facebook.FacebookAd.MyInterstitialAdListener() {
                public void onInterstitialDisplayed() {
                    if (adManager.onAdsListener != null) {
                        adManager.onAdsListener.OnDisplayed();
                    }
                }

                public void onInterstitialDismissed() {
                    if (adManager.onAdsListener != null) {
                        adManager.onAdsListener.OnCloseAds();
                    }
                }

                // Same recheck as the AdMob-first order: the AdMob fallback starts only if ads are
                // still enabled when Facebook reports the error.
                public void onError() {
                    if (adManager.isEnableShowAllAd) {
                        // Facebook failed, so AdMob is tried once with AdMobInterstitialListener,
                        // which tries no further network.
                        bazooka.admob.AdMobAd.getInstance().interstitialAdListener = new lib.bazookastudio.admanager.AdMobInterstitialListener(adManager);
                        bazooka.admob.AdMobAd.getInstance().iniInterstitialAd(activity, adManager.keyAdParameter.keyAdMobParameter.KEY_ADMOB_FULL);
                    }
                }

                public void onAdLoaded() {
                    adManager.showInterstitialFacebook = true;
                    adManager.showInterstitialAdMob = false;
                }

                public void onAdClicked() {
                }
            };
            bazooka.facebook.FacebookAd.getInstance().initInterstitialAd(this.activity, this.adManager.keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_FULL);
        }
    }

    /**
     * No fallback: AdMobInterstitialListener clears both flags on failure, leaving
     * showInterstitialAd to report a close.
     */
    public void loadAdMob() {
        if (this.adManager.isEnableShowAllAd) {
            bazooka.admob.AdMobAd.getInstance().interstitialAdListener = new lib.bazookastudio.admanager.AdMobInterstitialListener(this.adManager);
            bazooka.admob.AdMobAd.getInstance().iniInterstitialAd(this.activity, this.adManager.keyAdParameter.keyAdMobParameter.KEY_ADMOB_FULL);
        }
    }

    /**
     * Single Facebook try; an error clears both flags.
     */
    public void loadFacebook() {
        if (this.adManager.isEnableShowAllAd) {
            bazooka.facebook.FacebookAd.getInstance().mMyInterstitialAdListener = new lib.bazookastudio.admanager.FacebookInterstitialListener(this.adManager);
            bazooka.facebook.FacebookAd.getInstance().initInterstitialAd(this.activity, this.adManager.keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_FULL);
        }
    }
}
