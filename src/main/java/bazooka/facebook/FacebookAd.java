/*
 * Loads Facebook Audience Network ads: one interstitial kept on this object, and banner views
 * placed into a layout the caller gives. initInterstitialAd picks its action from the
 * interstitial's state: it creates and loads one, reloads an invalidated one, reports an already
 * loaded one at once, or starts a 6-second check on a load in progress. Every interstitial event
 * goes to the one mMyInterstitialAdListener, and after a dismissal the same object is loaded
 * again. When isShowAd is false, both load methods return without doing anything.
 */
package bazooka.facebook;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.ThreadUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

public class FacebookAd {
    /**
     * Set lazily by getInstance; the constructor is public, so other instances can still exist.
     */
    public static FacebookAd facebookAds;
    /**
     * Also read by FacebookAdShowHandler, which reports a dismissal instead of showing when this
     * is false.
     */
    public boolean isShowAd = true;
    /**
     * Null until the first initInterstitialAd, and set back to null by a load error so the next
     * call builds a new one.
     */
    public InterstitialAd interstitialAd;
    /**
     * The listeners read this field when an event arrives, so replacing it redirects the events of
     * a load already under way; null is allowed and checked before each call.
     */
    public MyInterstitialAdListener mMyInterstitialAdListener;
    /**
     * Banner views by adKey; a repeated key replaces the earlier view.
     */
    public HashMap<String, AdView> adViewHashMap = new HashMap<>();
    /**
     * True while a timeout check is pending, so repeated calls during one load schedule only one
     * check.
     */
    public boolean isStartCheckTimeOut = false;

    public static FacebookAd getInstance() {
        if (facebookAds == null) {
            facebookAds = new FacebookAd();
        }
        return facebookAds;
    }

    public FacebookAd() {
        this.adViewHashMap = new HashMap<>();
        this.isStartCheckTimeOut = false;
    }

    /**
     * Call after setting mMyInterstitialAdListener, since a loaded ad is reported to it straight
     * away.
     */
    public void initInterstitialAd(final Activity activity, final String adsUnit) {
        if (!this.isShowAd) {
            return;
        }
        if (this.interstitialAd != null) {
            // Loaded and still valid: report success with no new request.
            if (this.interstitialAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated()) {
                if (this.mMyInterstitialAdListener != null) {
                    this.mMyInterstitialAdListener.onAdLoaded();
                }
            } else if (this.interstitialAd.isAdLoaded() && this.interstitialAd.isAdInvalidated()) {
                // Loaded but invalidated: load the same object again.
                loadFullAD(new InterstitialAdListener() {
                    public void onAdClicked(Ad ad) {
                        if (FacebookAd.this.mMyInterstitialAdListener != null) {
                            FacebookAd.this.mMyInterstitialAdListener.onAdClicked();
                        }
                    }

                    public void onLoggingImpression(Ad ad) {
                    }

                    public void onAdLoaded(Ad ad) {
                        if (FacebookAd.this.mMyInterstitialAdListener != null) {
                            FacebookAd.this.mMyInterstitialAdListener.onAdLoaded();
                        }
                    }

                    public void onError(Ad ad, AdError adError) {
                        // A failed ad is dropped, so the next request loads a new one.
                        FacebookAd.this.interstitialAd = null;
                        if (FacebookAd.this.mMyInterstitialAdListener != null) {
                            FacebookAd.this.mMyInterstitialAdListener.onError();
                        }
                    }

                    public void onInterstitialDismissed(Ad ad) {
                        if (FacebookAd.this.mMyInterstitialAdListener != null) {
                            FacebookAd.this.mMyInterstitialAdListener.onInterstitialDismissed();
                        }
                        // Preloads the next ad with this same listener, so a later show finds one
                        // ready.
                        FacebookAd.this.loadFullAD(this);
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                        if (FacebookAd.this.mMyInterstitialAdListener != null) {
                            FacebookAd.this.mMyInterstitialAdListener.onInterstitialDisplayed();
                        }
                    }
                });
            } else if (!this.isStartCheckTimeOut) {
                this.isStartCheckTimeOut = true;
                // Report an error if the ad still has not loaded after the timeout
                ThreadUtils.getInstance().runOnUiMessageDelay(new ThreadUtils.IHandler() {
                    public void onWork() {
                        // Each check ends here, so a later request can start a new one.
                        FacebookAd.this.isStartCheckTimeOut = false;
                        // A null interstitial here means a load error already cleared it.
                        if (FacebookAd.this.interstitialAd != null && FacebookAd.this.interstitialAd.isAdLoaded()) {
                            FacebookAd.this.isStartCheckTimeOut = false;
                        } else if (FacebookAd.this.mMyInterstitialAdListener != null) {
                            FacebookAd.this.mMyInterstitialAdListener.onError();
                        }
                    }
                }, 6000);
            }
        } else {
            // The activity and unit id are used only here, on the first call after none or a failed
            // one; later calls reuse this object and ignore them.
            this.interstitialAd = new InterstitialAd(activity, adsUnit);
            // Forwards the same events as the reload listener above.
            loadFullAD(new InterstitialAdListener() {
                public void onAdClicked(Ad ad) {
                    if (FacebookAd.this.mMyInterstitialAdListener != null) {
                        FacebookAd.this.mMyInterstitialAdListener.onAdClicked();
                    }
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onAdLoaded(Ad ad) {
                    if (FacebookAd.this.mMyInterstitialAdListener != null) {
                        FacebookAd.this.mMyInterstitialAdListener.onAdLoaded();
                    }
                }

                public void onError(Ad ad, AdError adError) {
                    // A failed ad is dropped, so the next request loads a new one.
                    FacebookAd.this.interstitialAd = null;
                    if (FacebookAd.this.mMyInterstitialAdListener != null) {
                        FacebookAd.this.mMyInterstitialAdListener.onError();
                    }
                }

                public void onInterstitialDismissed(Ad ad) {
                    if (FacebookAd.this.mMyInterstitialAdListener != null) {
                        FacebookAd.this.mMyInterstitialAdListener.onInterstitialDismissed();
                    }
                    // Preloads the next ad after each dismissal.
                    FacebookAd.this.loadFullAD(this);
                }

                public void onInterstitialDisplayed(Ad ad) {
                    if (FacebookAd.this.mMyInterstitialAdListener != null) {
                        FacebookAd.this.mMyInterstitialAdListener.onInterstitialDisplayed();
                    }
                }
            });
        }
    }

    /**
     * Maps the requested size to a Facebook size: null, HEIGHT_50DP or HEIGHT_ADAPTIVE_BANNER give
     * BANNER_HEIGHT_50, HEIGHT_100DP gives BANNER_HEIGHT_90, and any other value gives
     * RECTANGLE_HEIGHT_250. Each call builds a new AdView, which is shown only once it has loaded.
     */
    public void loadBanner(final Activity activity, String adsUnit, final LinearLayout layoutContainer, AdSizeBanner adSizeBanner, final OnAdsListener onAdsListener, final String adKey) {
        AdSize mAdSize = AdSize.BANNER_HEIGHT_50;
        if (!this.isShowAd) {
            return;
        }
        if (adSizeBanner == null || adSizeBanner == AdSizeBanner.HEIGHT_50DP || adSizeBanner == AdSizeBanner.HEIGHT_ADAPTIVE_BANNER) {
            mAdSize = AdSize.BANNER_HEIGHT_50;
        } else if (adSizeBanner == AdSizeBanner.HEIGHT_100DP) {
            mAdSize = AdSize.BANNER_HEIGHT_90;
        } else {
            mAdSize = AdSize.RECTANGLE_HEIGHT_250;
        }
        final AdView adView = new AdView(activity, adsUnit, mAdSize);
        AdListener adListener = new AdListener() {
            public void onLoggingImpression(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                if (onAdsListener != null) {
                    onAdsListener.OnLoadFail();
                }
            }

            public void onAdLoaded(Ad ad) {
                // A view can have only one parent, so it is detached first; the container is then
                // cleared, leaving this banner as its only child.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                layoutContainer.removeAllViews();
                layoutContainer.addView(adView);
                if (onAdsListener != null) {
                    onAdsListener.OnLoaded(AdNetworks.FACEBOOK);
                }
            }

            public void onAdClicked(Ad ad) {
            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        // Stored as soon as the load is requested, so a banner whose load fails stays in the map;
        // an empty or null key skips storing.
        if (adKey != null && adKey.length() > 0) {
            this.adViewHashMap.put(adKey, adView);
        }
    }

    /**
     * Does nothing when there is no interstitial; the listener goes with each load request.
     */
    public final void loadFullAD(InterstitialAdListener adListener) {
        if (this.interstitialAd != null) {
            this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    /**
     * The events forwarded from the interstitial. FacebookAdShowHandler also sends
     * onInterstitialDismissed when no ad can be shown.
     */
    public interface MyInterstitialAdListener {
        void onAdClicked();

        void onAdLoaded();

        void onError();

        void onInterstitialDismissed();

        void onInterstitialDisplayed();
    }
}
