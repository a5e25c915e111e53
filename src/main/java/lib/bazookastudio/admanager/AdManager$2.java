package lib.bazookastudio.admanager;

// interstitial ad loading
public class AdManager$2 implements lib.bazookastudio.admanager.AdManager.CallLoadAd {
    /**
     * Interstitial version of CallLoadAd, bound to one activity. Each strategy installs its
     * listener before starting the load, so the listener is in place when the load reports. A
     * loaded ad only sets flags and is shown later by showInterstitialAd.
     */
    public final lib.bazookastudio.admanager.AdManager adManager;
    public final android.app.Activity activity;

    public AdManager$2(lib.bazookastudio.admanager.AdManager adManager, android.app.Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    public void loadAdMobLoadFacebook() {
        if (this.adManager.isEnableShowAllAd) {
            // AdMob goes first. Its listener sets showInterstitialAdMob on load and hands off to
            // Facebook on failure.
            bazooka.admob.AdMobAd.getInstance().interstitialAdListener = new bazooka.admob.AdMobAd.MyInterstitialAdListener() {
                public void onAdLoaded() {
                    AdManager$2.this.adManager.showInterstitialFacebook = false;
                    AdManager$2.this.adManager.showInterstitialAdMob = true;
                }

                public void onAdOpened() {
                    if (AdManager$2.this.adManager.onAdsListener != null) {
                        AdManager$2.this.adManager.onAdsListener.OnDisplayed();
                    }
                }

                public void onAdClosed() {
                    if (AdManager$2.this.adManager.onAdsListener != null) {
                        AdManager$2.this.adManager.onAdsListener.OnCloseAds();
                    }
                }

                public void onAdFailedToLoad() {
                    // admob failed -> facebook
                    if (AdManager$2.this.adManager.isEnableShowAllAd) {
                        // The fallback uses AdManager$5. A Facebook error then just clears both
                        // flags, so the chain stops after two tries.
                        bazooka.facebook.FacebookAd.getInstance().mMyInterstitialAdListener = new lib.bazookastudio.admanager.AdManager$5(AdManager$2.this.adManager);
                        bazooka.facebook.FacebookAd.getInstance().initInterstitialAd(AdManager$2.this.activity, AdManager$2.this.adManager.keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_FULL);
                    }
                }
            };
            // Uses adManager.keyAdParameter as it is at this moment, so it must be set before
            // loading starts.
            bazooka.admob.AdMobAd.getInstance().iniInterstitialAd(this.activity, this.adManager.keyAdParameter.keyAdMobParameter.KEY_ADMOB_FULL);
        }
    }

    public void loadFacebookLoadAdMob() {
        if (this.adManager.isEnableShowAllAd) {
            bazooka.facebook.FacebookAd.getInstance().mMyInterstitialAdListener = new bazooka.facebook.FacebookAd.MyInterstitialAdListener() {
                public void onInterstitialDisplayed() {
                    if (AdManager$2.this.adManager.onAdsListener != null) {
                        AdManager$2.this.adManager.onAdsListener.OnDisplayed();
                    }
                }

                public void onInterstitialDismissed() {
                    if (AdManager$2.this.adManager.onAdsListener != null) {
                        AdManager$2.this.adManager.onAdsListener.OnCloseAds();
                    }
                }

                public void onError() {
                    if (AdManager$2.this.adManager.isEnableShowAllAd) {
                        // Facebook failed, so AdMob is tried once with AdManager$8, which tries no
                        // further network.
                        bazooka.admob.AdMobAd.getInstance().interstitialAdListener = new lib.bazookastudio.admanager.AdManager$8(AdManager$2.this.adManager);
                        bazooka.admob.AdMobAd.getInstance().iniInterstitialAd(AdManager$2.this.activity, AdManager$2.this.adManager.keyAdParameter.keyAdMobParameter.KEY_ADMOB_FULL);
                    }
                }

                // Facebook is now the one showInterstitialAd will use.
                public void onAdLoaded() {
                    AdManager$2.this.adManager.showInterstitialFacebook = true;
                    AdManager$2.this.adManager.showInterstitialAdMob = false;
                }

                public void onAdClicked() {
                }
            };
            bazooka.facebook.FacebookAd.getInstance().initInterstitialAd(this.activity, this.adManager.keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_FULL);
        }
    }

    public void loadAdMob() {
        if (this.adManager.isEnableShowAllAd) {
            bazooka.admob.AdMobAd.getInstance().interstitialAdListener = new lib.bazookastudio.admanager.AdManager$8(this.adManager);
            bazooka.admob.AdMobAd.getInstance().iniInterstitialAd(this.activity, this.adManager.keyAdParameter.keyAdMobParameter.KEY_ADMOB_FULL);
        }
    }

    public void loadFacebook() {
        if (this.adManager.isEnableShowAllAd) {
            bazooka.facebook.FacebookAd.getInstance().mMyInterstitialAdListener = new lib.bazookastudio.admanager.AdManager$5(this.adManager);
            bazooka.facebook.FacebookAd.getInstance().initInterstitialAd(this.activity, this.adManager.keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_FULL);
        }
    }
}
