/*
 * Configures the ad SDKs through the AdManager singleton, using keys from KeyAds. initAds sets the
 * show flags, builds the key set and starts AdMob. setAdInfo stores the advertisement, from the
 * remote copy or a cached or default one. It then replaces Facebook placement IDs that differ from
 * the built-in ones and saves the key set as JSON under "CACHE_AD_PARAMETERS". The preload methods
 * read AdManager's keyAdParameter, so they do nothing until initAds or setAdInfo has filled it.
 * Every preload step stops early when the remove-ads flag is set.
 */
package com.melvarel.fileexplorer.aio.utils.firebase;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;

import bazooka.admob.AdMobAd;
import bazooka.admob.AdMobAdConfig;
import bazooka.admob.AdMobAdvanced;
import bazooka.admob.AppOpenAdsUtils;
import bazooka.facebook.FacebookAd;
import bazooka.facebook.FacebookAdvanced;
import bazooka.facebook.OnFacebookStackLoadListener;

import com.privoza.networklibs.core.model.Advertisement;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Objects;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

public class AdCommonConfigs {
    public static AdCommonConfigs mSelf;

    /**
     * Creates the instance on the first call and returns that same object afterwards, unless the
     * public mSelf field is reassigned.
     */
    public static AdCommonConfigs getInstance() {
        if (null == mSelf) {
            mSelf = new AdCommonConfigs();
        }
        return mSelf;
    }

    public void initAds(Activity activity) {
        // KeyAds is initialised first because the app-open key and setupKeyAds both read its
        // fields. isTestAd is set to false before setupKeyAds runs, so the production IDs are
        // chosen.
        KeyAds.init(activity);
        AppOpenAdsUtils.getInstance().KEY_APP_OPEN_ADS = KeyAds.KEY_ADMOB_APP_OPEN;

        AdManager.getInstance().isTestAd = false;
        AdManager.getInstance().isEnableShowAllAd = true;

        AdMobAd.getInstance().isShow = AdManager.getInstance().isEnableShowAllAd;
        FacebookAd.getInstance().isShowAd = AdManager.getInstance().isEnableShowAllAd;

        AdManager.getInstance().keyAdParameter = setupKeyAds();
        AdManager.getInstance().isShowFull = true;
        AdManager.getInstance().isShowAdvanced = true;
        AdManager.getInstance().isShowBanner = true;

        if (AdManager.getInstance().isTestAd) {
            AdMobAdConfig.initAdMob(activity);
        } else {
            AdMobAdConfig.initAdMob(activity);
        }
    }

    public void initAndPreloadNetwork(Activity activity, final OnFacebookStackLoadListener facebookStackLoadListener) {
        // Preloads only one network per call. With no advertisement, Facebook is used. When both
        // networks are enabled, isTypeAdFirst picks Facebook and otherwise AdMob picks. Facebook
        // alone picks Facebook. Any other case falls to AdMob.
        if (isRemoveAd()) return;
        if (AdManager.getInstance().advertisement != null) {
            if (AdManager.getInstance().advertisement.isAdMob() && AdManager.getInstance().advertisement.isFacebook()) {
                if (AdManager.getInstance().advertisement.isTypeAdFirst()) {
                    preloadFacebook(activity, null);
                } else {
                    preloadAdmob(activity);
                }
            } else if (AdManager.getInstance().advertisement.isFacebook()) {
                preloadFacebook(activity, null);
            } else {
                preloadAdmob(activity);
            }
        } else {
            //preload facebook
            preloadFacebook(activity, null);
        }
    }

    public final boolean isRemoveAd() {
        return MediaSessionCompat.getRemoveADS();

    }

    public final boolean isAdsChanged(String enterKeyFb, String primaryKeyKb) {
        // True only when the remote key is not blank and differs from the built-in one. For
        // ("A","B") the result is true, and for ("B","B") it is false. A blank remote key keeps
        // the built-in ID.
        boolean isChange = false;
        if (!MediaSessionCompat.isBlank(enterKeyFb)) {
            if (!enterKeyFb.equals(primaryKeyKb)) {
                isChange = true;
            }
        }
        return isChange;
    }

    public final void preloadAdmob(Activity activity) {
        if (isRemoveAd()) return;
        // Requests ads with the native (advanced) key and returns silently while no key set
        // exists.
        if (AdManager.getInstance().keyAdParameter != null) {
            AdMobAdvanced.getInstance().loadAdmobFirst(activity, AdManager.getInstance().keyAdParameter.keyAdMobParameter.KEY_ADMOB_ADVANCED, 2);
        }
    }

    public final void preloadFacebook(Activity activity, OnFacebookStackLoadListener facebookStackLoadListener) {
        if (isRemoveAd()) return;
        if (AdManager.getInstance().keyAdParameter != null) {
            FacebookAdvanced.getInstance().loadFacebookStack(activity, AdManager.getInstance().keyAdParameter.keyFacebookParameter.KEY_FACEBOOK_ADVANCED,2, facebookStackLoadListener);
        }
    }

    public void setAdInfo(Advertisement advertisement) {
        // With no remote advertisement, the KeyAds default is used. That default is replaced by
        // the copy cached under "CACHE_NAVIGATE_APP" when the copy parses to a non-null object. A
        // JsonParseException is printed and the default is kept.
        if (advertisement == null) {
            advertisement = KeyAds.getDefaultAdvertisement();
            //Advertisement on cache for next request
            String ads = MediaSessionCompat.getString("CACHE_NAVIGATE_APP", "");
            if (!MediaSessionCompat.isBlank(ads)) {
                try {
                    Advertisement secondaryAddAdvertisement = MediaSessionCompat.getAdvertisement(ads);
                    if (secondaryAddAdvertisement != null) {
                        advertisement = secondaryAddAdvertisement;
                    }
                } catch (JsonParseException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Stored even in test mode. The key overrides below apply only outside test mode.
        AdManager.getInstance().advertisement = advertisement;
        if (!AdManager.getInstance().isTestAd) {
            KeyAdParameter keyAdParameter = AdManager.getInstance().keyAdParameter;
            // Builds the keys here when setAdInfo runs before initAds, so keyAdParameter is never
            // null below.
            if (keyAdParameter == null) {
                keyAdParameter = setupKeyAds();
                AdManager.getInstance().keyAdParameter = keyAdParameter;
            }
            // This is the object held in the current key set, so the assignments below change it
            // in place.
            KeyFacebookParameter keyFacebookParameter = keyAdParameter.keyFacebookParameter;

            boolean needChangeFbBannerInApp = false;
            boolean needChangeFbFullInApp = false;
            boolean needChangeFbNativeInApp = false;
            boolean needChangeFbRewardedInApp = false;
            boolean needChangeFbNativeBannerInApp = false;

            // Each remote ID is compared with the built-in KeyAds constant, not with the value
            // currently held. The remote native ID goes to KEY_FACEBOOK_ADVANCED, and the native
            // banner ID goes to KEY_FACEBOOK_BANNER_NATIVE.
            if (isAdsChanged(advertisement.getFbAdsBanner(), KeyAds.KEY_FACEBOOK_BANNER)) {
                needChangeFbBannerInApp = true;
            }

            if (isAdsChanged(advertisement.getFbAdsFull(), KeyAds.KEY_FACEBOOK_FULL)) {
                needChangeFbFullInApp = true;
            }

            if (isAdsChanged(advertisement.getFbAdsNative(), KeyAds.KEY_FACEBOOK_NATIVE)) {
                needChangeFbNativeInApp = true;
            }

            if (isAdsChanged(advertisement.getFbAdsRewarded(), KeyAds.KEY_FACEBOOK_REWARDED)) {
                needChangeFbRewardedInApp = true;
            }

            if (isAdsChanged(advertisement.getFbAdsNativeBanner(), KeyAds.KEY_FACEBOOK_NATIVE_BANNER)) {
                needChangeFbNativeBannerInApp = true;
            }

            if (needChangeFbBannerInApp) {
                keyFacebookParameter.KEY_FACEBOOK_BANNER = advertisement.getFbAdsBanner();
            }

            if (needChangeFbFullInApp) {
                keyFacebookParameter.KEY_FACEBOOK_FULL = advertisement.getFbAdsFull();
            }

            if (needChangeFbNativeInApp) {
                keyFacebookParameter.KEY_FACEBOOK_ADVANCED = advertisement.getFbAdsNative();
            }

            if (needChangeFbRewardedInApp) {
                advertisement.getFbAdsRewarded();
                Objects.requireNonNull(keyFacebookParameter);
            }

            if (needChangeFbNativeBannerInApp) {
                keyFacebookParameter.KEY_FACEBOOK_BANNER_NATIVE = advertisement.getFbAdsNativeBanner();
            }

            boolean needChangeAdInApp = needChangeFbBannerInApp || needChangeFbFullInApp || needChangeFbNativeInApp
                    || needChangeFbRewardedInApp || needChangeFbNativeBannerInApp;
            // After any change, the AdMob part and the edited Facebook part are wrapped in a new
            // KeyAdParameter and installed. Either branch writes the current key set to the cache
            // as Gson JSON.
            if (needChangeAdInApp) {
                KeyAdParameter newKeyAdParameter = new KeyAdParameter(keyAdParameter.keyAdMobParameter, keyFacebookParameter);
                AdManager.getInstance().keyAdParameter = newKeyAdParameter;
                //save to cache
                MediaSessionCompat.putString("CACHE_AD_PARAMETERS", new Gson().toJson(newKeyAdParameter));
            } else {
                MediaSessionCompat.putString("CACHE_AD_PARAMETERS", new Gson().toJson(keyAdParameter));
            }
        }
    }

    /**
     * Builds a new key set on each call. Test mode uses fixed test unit IDs and placeholder
     * Facebook IDs; otherwise KeyAds values are used. The AdMob full key comes from
     * KEY_ADMOB_FULL_BANNER, and the Facebook advanced key comes from KEY_FACEBOOK_NATIVE.
     */
    public final KeyAdParameter setupKeyAds() {
        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        if (AdManager.getInstance().isTestAd) {
            keyAdMobParameter.KEY_ADMOB_BANNER = "ca-app-pub-3940256099942544/6300978111";
            keyAdMobParameter.KEY_ADMOB_FULL = "ca-app-pub-3940256099942544/1033173712";
            keyAdMobParameter.KEY_ADMOB_ADVANCED = "ca-app-pub-3940256099942544/2247696110";
            keyAdMobParameter.KEY_ADMOB_REWARD = "ca-app-pub-3940256099942544/5224354917";
        } else {
            keyAdMobParameter.KEY_ADMOB_BANNER = KeyAds.KEY_ADMOB_BANNER;
            keyAdMobParameter.KEY_ADMOB_FULL = KeyAds.KEY_ADMOB_FULL_BANNER;
            keyAdMobParameter.KEY_ADMOB_ADVANCED = KeyAds.KEY_ADMOB_ADVANCED;
            keyAdMobParameter.KEY_ADMOB_REWARD = KeyAds.KEY_ADMOB_VIDEO_REWARDED;
        }
        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();
        if (AdManager.getInstance().isTestAd) {
            keyFacebookParameter.KEY_FACEBOOK_BANNER = "YOUR_PLACEMENT_ID";
            keyFacebookParameter.KEY_FACEBOOK_FULL = "YOUR_PLACEMENT_ID";
            keyFacebookParameter.KEY_FACEBOOK_ADVANCED = "YOUR_PLACEMENT_ID";
            keyFacebookParameter.KEY_FACEBOOK_BANNER_NATIVE = "YOUR_PLACEMENT_ID";
        } else {
            keyFacebookParameter.KEY_FACEBOOK_BANNER = KeyAds.KEY_FACEBOOK_BANNER;
            keyFacebookParameter.KEY_FACEBOOK_FULL = KeyAds.KEY_FACEBOOK_FULL;
            keyFacebookParameter.KEY_FACEBOOK_ADVANCED = KeyAds.KEY_FACEBOOK_NATIVE;
            keyFacebookParameter.KEY_FACEBOOK_BANNER_NATIVE = KeyAds.KEY_FACEBOOK_NATIVE_BANNER;
        }

        return new KeyAdParameter(keyAdMobParameter, keyFacebookParameter);

    }
}
