/*
 * Decides which ad network, AdMob or Facebook, fills each banner, native advanced slot and
 * interstitial, and in what order, then hands the work to the bazooka helper singletons.
 * callLoadAd reads the advertisement settings, including a local value checked against a country
 * list, to pick one of four CallLoadAd strategies. The create methods supply strategies that try a
 * second network when the first fails, and report the outcome to the caller's OnAdsListener.
 * Interstitials are loaded by InterstitialCallLoadAd and only shown here, by reading the
 * showInterstitialAdMob and showInterstitialFacebook flags that the listener classes set, while
 * destroy releases the native and banner ads stored under a keyManager key.
 */
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bazooka.admob.AdMobAd;
import bazooka.admob.AdMobAdvanced;
import bazooka.admob.AdmobFullAdUtils;
import bazooka.admob.AdmobFullScreenCallback;
import bazooka.admob.OnAppInstallListener;
import bazooka.facebook.FacebookAd;
import bazooka.facebook.FacebookAdShowHandler;
import bazooka.facebook.FacebookAdvanced;
import bazooka.facebook.OnFacebookAdvancedListener;
import bazooka.facebook.OnFacebookTimeOutListener;

import lansatix.AdSizeAdvanced;
import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.ThreadUtils;

import com.privoza.networklibs.core.model.Advertisement;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;

public class AdManager {
    /**
     * Master switch: when false, showInterstitialAd and both create methods answer with
     * OnCloseAds, and callLoadAd and the interstitial loaders start nothing.
     */
    public boolean isEnableShowAllAd           = true; // nếu cho hiển thị ads
    public boolean isTestAd                    = false;
    /**
     * In this class isShowFull gates only showInterstitialAd, while isShowBanner gates
     * createBanner and isShowAdvanced gates createAdvancedAndAddView.
     */
    public boolean isShowFull                  = true;
    public boolean isShowBanner                = true;
    public boolean isShowAdvanced              = true;
    /**
     * Network settings read by callLoadAd; while null, every load tries Facebook first and AdMob
     * second.
     */
    public Advertisement advertisement         = null;
    /**
     * Shared instance, created on the first getInstance call; constructing with new does not set
     * it.
     */
    public static AdManager adManager;
    /**
     * Ad unit keys for both networks; while this is null callLoadAd returns at once, so no ad
     * loads and the caller's listener gets no load callback.
     */
    public KeyAdParameter keyAdParameter;
    /**
     * Set by the interstitial listeners and read by showInterstitialAd; every write in these files
     * leaves at most one of the pair true, and both false means nothing can be shown.
     */
    public boolean showInterstitialAdMob       = false;
    public boolean showInterstitialFacebook    = false;
    /**
     * Listener of the latest showInterstitialAd call; the interstitial listeners forward
     * OnDisplayed and OnCloseAds to whatever is stored here when the event arrives.
     */
    public OnAdsListener onAdsListener         = null;

    /**
     * Lazily creates the shared manager; on that first creation it also nulls the static instance
     * fields of FacebookAdvanced, AdMobAdvanced and AdMobAd.
     */
    public static AdManager getInstance(){
        if (adManager == null) {
            FacebookAdvanced.facebookAdvanced = null;
            AdMobAdvanced.adMobAdvanced = null;
            AdMobAd.adMobAd = null;
            adManager = new AdManager();
        }
        return adManager;
    }

    /**
     * Resets every flag except isEnableShowAllAd to its field default, leaving both interstitial
     * flags false until a listener reports a load.
     */
    public AdManager() {
        isTestAd                   = false;
        isShowFull                 = true;
        isShowBanner               = true;
        isShowAdvanced             = true;
        showInterstitialAdMob      = false;
        showInterstitialFacebook   = false;
        onAdsListener              = null;
        advertisement              = null;

        // Replaces the Facebook advanced helper's timeout listener with an anonymous one that
        // overrides no methods.
        FacebookAdvanced.getInstance().onFacebookTimeOutListener = new OnFacebookTimeOutListener() {
        };
    }

    /**
     * Shows the interstitial that loaded last, using the flags set by the listeners in
     * InterstitialCallLoadAd, FacebookInterstitialListener and AdMobInterstitialListener. When
     * nothing can be shown, the caller gets a close callback instead of a display.
     */
    public void showInterstitialAd(Activity activity, OnAdsListener mListener) {
        // Stored before any branch, because the onAdClosed calls below and the later display and
        // dismiss events reach the caller only through this field.
        onAdsListener = mListener;
        if (isEnableShowAllAd && isShowFull) {
            // AdMob is chosen when the last interstitial result set its flag, that is, an AdMob
            // load succeeded.
            if (showInterstitialAdMob) {
                AdMobAd adMobAd = AdMobAd.getInstance();
                // Showing needs the helper's isShow, an activity, and an interstitial already held
                // by AdmobFullAdUtils; failing any of these reports a close instead.
                if (adMobAd.isShow && activity != null && AdmobFullAdUtils.getInstance().mInterstitialAd != null) {
                    AdmobFullAdUtils fullAdUtils = AdmobFullAdUtils.getInstance();
                    // For a finishing activity nothing is shown; the close goes out at once
                    // through the AdmobFullAdUtils listener.
                    if (activity.isFinishing()) {
                        AdMobAd.MyInterstitialAdListener adsListener = fullAdUtils.adsListener;
                        if (adsListener != null)
                            adsListener.onAdClosed();
                    } else {
                        InterstitialAd interstitialAd = fullAdUtils.mInterstitialAd;
                        if (interstitialAd != null) {
                            // The callback is set before show, so dismissal and show errors of
                            // this showing reach AdmobFullScreenCallback with this activity.
                            interstitialAd.setFullScreenContentCallback(new AdmobFullScreenCallback(fullAdUtils, activity));
                            fullAdUtils.mInterstitialAd.show(activity);
                        } else {
                            // With no interstitial held, the close is reported and startLoad
                            // begins loading the next one for this activity.
                            AdMobAd.MyInterstitialAdListener adsListener = fullAdUtils.adsListener;
                            if (adsListener != null)
                                adsListener.onAdClosed();
                            fullAdUtils.startLoad(activity);
                        }
                    }
                } else {
                    // Uses the listener installed by the interstitial loaders; its onAdClosed
                    // forwards OnCloseAds to mListener, and if no listener was installed the
                    // caller gets no callback.
                    AdMobAd.MyInterstitialAdListener interstitialAdListener = adMobAd.interstitialAdListener;
                    if (interstitialAdListener != null)
                        interstitialAdListener.onAdClosed();
                }
            } else if (showInterstitialFacebook) {
                // the Facebook interstitial is shown on the UI thread
                ThreadUtils.getInstance().runOnUiMessage(new FacebookAdShowHandler(FacebookAd.getInstance()));
            } else {
                // Neither flag set: no interstitial has loaded yet, or every network tried failed,
                // so the caller is closed straight away.
                if (mListener != null) {
                    mListener.OnCloseAds();
                }
            }
        } else {
            // All ads or full-screen ads are switched off.
            if (mListener != null) {
                mListener.OnCloseAds();
            }
        }
    }

    /**
     * Loads a native advanced ad into layoutContainer, using nativeAppInstallAdView for AdMob and
     * adViewFacebook for Facebook, in the order callLoadAd picks. Each order reports OnLoaded with
     * the network that filled the slot, or OnLoadFail after the last network tried fails;
     * keyManager is the key destroy later uses to find this slot's ad.
     */
    public void createAdvancedAndAddView(final Activity activity, final LinearLayout layoutContainer,
                                         final NativeAdView nativeAppInstallAdView,
                                         final RelativeLayout adViewFacebook,
                                         final AdSizeAdvanced adSizeAdvanced,
                                         final OnAdsListener onAdsListener,
                                         final String keyManager){
        // Ads switched off or no connection: the caller is closed at once and no load starts.
        if (!isEnableShowAllAd || !isShowAdvanced || !MediaSessionCompat.haveNetworkConnection(activity)) {
            onAdsListener.OnCloseAds();
            return;
        }

        // If keyAdParameter is null, or advertisement enables neither network, callLoadAd runs
        // none of these strategies and the caller gets no callback.
        callLoadAd(new CallLoadAd() {
            @Override
            public void loadAdMobLoadFacebook() {
                if (isEnableShowAllAd) {
                    String admob_keyNative = keyAdParameter.keyAdMobParameter.KEY_ADMOB_ADVANCED;
                    // AdMob first; only its failure starts the Facebook request, whose own outcome
                    // is final.
                    AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, admob_keyNative, adSizeAdvanced, layoutContainer, nativeAppInstallAdView, new OnAppInstallListener() {
                        @Override
                        public void OnAdLoadFail(String error) {
                            // admob until Fail -> facebook
                            String key_facebook = keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_ADVANCED;
                            FacebookAdvanced.getInstance().reloadAds(activity, key_facebook, layoutContainer, adViewFacebook, adSizeAdvanced, new OnFacebookAdvancedListener() {
                                @Override
                                public void OnAdLoadFail(String errorCode) {
                                    if (onAdsListener != null)
                                        onAdsListener.OnLoadFail();
                                }

                                @Override
                                public void OnAdLoaded() {
                                    if (onAdsListener != null)
                                        onAdsListener.OnLoaded(AdNetworks.FACEBOOK);
                                }
                            }, null, keyManager);
                        }

                        @Override
                        public void OnAdLoaded() {
                            if (onAdsListener != null)
                                onAdsListener.OnLoaded(AdNetworks.ADMOB);
                        }
                    }, null, keyManager);
                }
            }

            @Override
            public void loadFacebookLoadAdMob() {
                if (isEnableShowAllAd) {
                    String key_facebook = keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_ADVANCED;
                    // Facebook first; its failure hands the same container to AdMob, and AdMob's
                    // result is what the caller hears.
                    FacebookAdvanced.getInstance().reloadAds(activity, key_facebook, layoutContainer, adViewFacebook, adSizeAdvanced, new OnFacebookAdvancedListener() {
                        @Override
                        public void OnAdLoadFail(String errorCode) {
                            // facebook until Fail -> admob
                            String admob_keyNative = keyAdParameter.keyAdMobParameter.KEY_ADMOB_ADVANCED;
                            AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, admob_keyNative, adSizeAdvanced, layoutContainer, nativeAppInstallAdView, new OnAppInstallListener() {
                                @Override
                                public void OnAdLoadFail(String error) {
                                    if (onAdsListener != null)
                                        onAdsListener.OnLoadFail();
                                }

                                @Override
                                public void OnAdLoaded() {
                                    if (onAdsListener != null)
                                        onAdsListener.OnLoaded(AdNetworks.ADMOB);
                                }
                            }, null, keyManager);
                        }

                        @Override
                        public void OnAdLoaded() {
                            if (onAdsListener != null)
                                onAdsListener.OnLoaded(AdNetworks.FACEBOOK);
                        }
                    }, null, keyManager);
                }
            }

            @Override
            public void loadAdMob() {
                if (isEnableShowAllAd) {
                    String key_admobAdvanced = keyAdParameter.keyAdMobParameter.KEY_ADMOB_ADVANCED;
                    // Single-network orders report the first failure straight to the caller with
                    // no fallback.
                    AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, key_admobAdvanced, adSizeAdvanced, layoutContainer, nativeAppInstallAdView, new OnAppInstallListener() {
                        @Override
                        public void OnAdLoadFail(String error) {
                            if (onAdsListener != null)
                                onAdsListener.OnLoadFail();
                        }

                        @Override
                        public void OnAdLoaded() {
                            if (onAdsListener != null)
                                onAdsListener.OnLoaded(AdNetworks.ADMOB);
                        }
                    }, null, keyManager);
                }
            }

            @Override
            public void loadFacebook() {
                if (isEnableShowAllAd) {
                    String key_facebookAdvanced = keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_ADVANCED;
                    FacebookAdvanced.getInstance().reloadAds(activity, key_facebookAdvanced, layoutContainer, adViewFacebook, adSizeAdvanced, new OnFacebookAdvancedListener() {
                        @Override
                        public void OnAdLoadFail(String errorCode) {
                            if (onAdsListener != null)
                                onAdsListener.OnLoadFail();
                        }

                        @Override
                        public void OnAdLoaded() {
                            if (onAdsListener != null)
                                onAdsListener.OnLoaded(AdNetworks.FACEBOOK);
                        }
                    }, null, keyManager);
                }
            }
        });
    }

    /**
     * Loads a banner into layoutContainer in the order callLoadAd picks. In the two-network orders
     * the first network's callbacks go through a wrapper that forwards only OnLoaded, while the
     * second network gets the caller's listener directly, so its failure and close events reach
     * the caller unfiltered.
     */
    public void createBanner(final Activity activity, final LinearLayout layoutContainer, final AdSizeBanner adSizeBanner, final OnAdsListener onAdsListener, final String keyManager) {
        if (!isEnableShowAllAd || !isShowBanner || !MediaSessionCompat.haveNetworkConnection(activity)) {
            onAdsListener.OnCloseAds();
            return;
        }

        callLoadAd(new CallLoadAd() {
            @Override
            public void loadAdMobLoadFacebook() {
                AdMobAd.getInstance().loadBanner(activity, keyAdParameter.keyAdMobParameter.KEY_ADMOB_BANNER, layoutContainer, adSizeBanner, new OnAdsListener() {
                    @Override
                    public void OnLoadFail() {
                        // admob unitl Fail -> facebook
                        FacebookAd.getInstance().loadBanner(activity, keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_BANNER, layoutContainer, adSizeBanner, onAdsListener, keyManager);
                    }

                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {
                        if (onAdsListener != null)
                            onAdsListener.OnLoaded(adNetworks);
                    }

                    // A close reported by the first network is dropped rather than passed to the
                    // caller.
                    @Override
                    public void OnCloseAds() {

                    }
                }, keyManager);
            }

            @Override
            public void loadFacebookLoadAdMob() {
                // Facebook first; on failure AdMob loads with the caller's own listener, so
                // AdMob's outcome is the one reported.
                FacebookAd.getInstance().loadBanner(activity, keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_BANNER, layoutContainer, adSizeBanner, new OnAdsListener() {
                    @Override
                    public void OnLoadFail() {
                        // facebook  unitl Fail -> admob
                        AdMobAd.getInstance().loadBanner(activity, keyAdParameter.keyAdMobParameter.KEY_ADMOB_BANNER, layoutContainer, adSizeBanner, onAdsListener, keyManager);
                    }

                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {
                        if (onAdsListener != null)
                            onAdsListener.OnLoaded(adNetworks);
                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, keyManager);
            }

            @Override
            public void loadAdMob() {
                // Single-network orders give the helper the caller's listener unchanged.
                AdMobAd.getInstance().loadBanner(activity, keyAdParameter.keyAdMobParameter.KEY_ADMOB_BANNER, layoutContainer, adSizeBanner, onAdsListener, keyManager);
            }

            @Override
            public void loadFacebook() {
                FacebookAd.getInstance().loadBanner(activity, keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_BANNER, layoutContainer, adSizeBanner, onAdsListener, keyManager);
            }
        });
    }

    // invalidate all facebook ad and admob ad Advanced new
    public void destroy(String keyManager) {
        // clear Ads Admob Native advanced
        AdMobAdvanced adMobAdvanced = AdMobAdvanced.getInstance();
        // A key with no entry in a map simply skips that map's cleanup.
        NativeAd adMobNativeAd = adMobAdvanced.unifiedNativeAdList.get(keyManager);
        if (adMobNativeAd != null) {
            adMobAdvanced.unifiedNativeAdList.remove(keyManager);
            adMobNativeAd.destroy();
        }
        // clear Ads Facebook Native advanced
        FacebookAdvanced facebookAdvanced = FacebookAdvanced.getInstance();
        NativeAdBase facebookNativeAd = facebookAdvanced.nativeAdHashMap.get(keyManager);
        if (facebookNativeAd != null) {
            facebookAdvanced.nativeAdHashMap.remove(keyManager);
            // unregisterView detaches the Facebook ad from the views it was bound to before
            // destroy releases it.
            facebookNativeAd.unregisterView();
            facebookNativeAd.destroy();
        }
        NativeAdBase facebookNativeBannerAd = facebookAdvanced.nativeBannerAdHashMap.get(keyManager);
        if (facebookNativeBannerAd != null) {
            facebookAdvanced.nativeBannerAdHashMap.remove(keyManager);
            facebookNativeBannerAd.unregisterView();
            facebookNativeBannerAd.destroy();
        }
        // clear Admob Ad
        AdMobAd adMobAd = AdMobAd.getInstance();
        // The banner map entry is cast to AdMob's AdView; it is destroyed first and then removed.
        BaseAdView adMobAdView = (AdView) adMobAd.adViewHashMap.get(keyManager);
        if (adMobAdView != null) {
            adMobAdView.destroy();
            adMobAd.adViewHashMap.remove(keyManager);
        }
        // clear Facebook Ad
        FacebookAd facebookAd = FacebookAd.getInstance();
        // Facebook banners are cleaned only while isShowAd is true; otherwise their map entry
        // stays.
        if (facebookAd.isShowAd) {
            HashMap<String, com.facebook.ads.AdView> adViewHashMap = facebookAd.adViewHashMap;
            if (adViewHashMap != null) {
                com.facebook.ads.AdView facebookAdView = adViewHashMap.get(keyManager);
                if (facebookAdView != null) {
                    try {
                        facebookAdView.removeAllViews();
                        facebookAdView.destroy();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    facebookAd.adViewHashMap.remove(keyManager);
                }
            }
        }
    }

    /**
     * Chooses one CallLoadAd method, or none, from keyAdParameter, isEnableShowAllAd and
     * advertisement, and calls it synchronously; the strategy itself starts the network loads.
     */
    public final void callLoadAd(CallLoadAd loadAd) {
        if (this.keyAdParameter == null)
            return;

        if (!isEnableShowAllAd)
            return;

        // No settings yet: Facebook is tried first, then AdMob.
        if (this.advertisement == null) {
            loadAd.loadFacebookLoadAdMob();
            return;
        }

        if (advertisement.isAdMob() && advertisement.isFacebook()) {
            // With isTypeAdFirst false both networks stay enabled but AdMob always goes first.
            if (this.advertisement.isTypeAdFirst()) {
                String local = this.advertisement.getLocal();
                String lisCountry = this.advertisement.getListCountryFacebookTarget();

                String[] listCountryCodes = null;
                // A blank country list leaves listCountryCodes null, so no match is possible and
                // Facebook goes first.
                if (!MediaSessionCompat.isBlank(lisCountry))
                    listCountryCodes = lisCountry.split(",");

                boolean isFaceFirst = false;
                // The comparison is exact, with no trimming or case folding: for list "VN,US" and
                // local "US" the split gives "VN" and "US" and the second matches, but list "VN,
                // US" gives " US", which does not.
                if (!MediaSessionCompat.isBlank(local) && listCountryCodes != null && listCountryCodes.length > 0)
                    for (String s : listCountryCodes) {
                        if (s.equals(local)) {
                            isFaceFirst = true;
                            break;
                        }
                    }

                // A match sets isFaceFirst, which selects loadAdMobLoadFacebook, the AdMob-first
                // order; no match selects Facebook first.
                if (isFaceFirst)
                    loadAd.loadAdMobLoadFacebook();
                else
                    loadAd.loadFacebookLoadAdMob();
            } else {
                loadAd.loadAdMobLoadFacebook();
            }
        } else if (advertisement.isFacebook()) {
            loadAd.loadFacebook();
        } else if (advertisement.isAdMob()) {
            loadAd.loadAdMob();
        }
    }

    /**
     * Load strategies chosen by callLoadAd; the two-network names list the networks in the order
     * they are tried, the others use one network without fallback.
     */
    public interface CallLoadAd {
        void loadAdMobLoadFacebook();
        void loadFacebookLoadAdMob();
        void loadAdMob();
        void loadFacebook();
    }
}
