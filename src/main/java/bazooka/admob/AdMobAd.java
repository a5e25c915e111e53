/*
 * Loads AdMob banners into layout containers and starts interstitial loading through the shared
 * AdmobFullAdUtils instance. Callers reach one AdMobAd through getInstance, and its public fields
 * are the state its methods read or fill. loadBanner picks an AdSize, loads an AdView, adds it to
 * the container only once the ad loads, and keeps it under a caller key.
 */
package bazooka.admob;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;

public class AdMobAd {
    public static AdMobAd adMobAd;
    /**
     * iniInterstitialAd passes this listener to AdmobFullAdUtils, so it must be assigned before
     * that call to receive events.
     */
    public MyInterstitialAdListener interstitialAdListener;

    /**
     * Only iniInterstitialAd checks this flag: when false it returns without loading anything,
     * while loadBanner ignores it.
     */
    public boolean isShow = true;

    /**
     * Creates the instance on the first call and returns that same one afterwards, though the
     * public constructor still allows other instances.
     */
    public static AdMobAd getInstance() {
        if (adMobAd == null)
            adMobAd = new AdMobAd();
        return adMobAd;
    }

    public AdMobAd() {
        super();
        adViewHashMap = new HashMap<>();
    }

    /**
     * Holds banners by keyManager; a repeated key replaces the earlier AdView.
     */
    public HashMap<String, AdView> adViewHashMap = new HashMap<>();

    public boolean isDebug = false;


    public void iniInterstitialAd(Activity ctx, String adUnit) {
        if (!isShow)
            return;
        AdmobFullAdUtils admobFullAdUtils = AdmobFullAdUtils.getInstance();
        admobFullAdUtils.adUnit = adUnit;
        AdmobFullAdUtils.getInstance().adsListener = interstitialAdListener;
        AdmobFullAdUtils.getInstance().startLoad(ctx);
    }

    public void loadBanner(Activity context, String adUnit, final LinearLayout layoutContainer, final AdSizeBanner adSize, final OnAdsListener onAdsListener, String keyManager) {
        final AdView adView = new AdView(context);
        if (adSize != null) {
            if (adSize == AdSizeBanner.HEIGHT_50DP) {
                adView.setAdSize(AdSize.BANNER);
            } else if (adSize == AdSizeBanner.HEIGHT_100DP) {
                adView.setAdSize(AdSize.LARGE_BANNER);
            } else if (adSize == AdSizeBanner.HEIGHT_ADAPTIVE_BANNER) {
                // The adaptive width in dp is pixels divided by density, e.g. 1080 px at density
                // 2.75 gives 392.7, which the int cast truncates to 392. In landscape the smaller
                // screen side is used, so a 2340x1080 screen also gives 392.
                DisplayMetrics displayMetrics = MediaSessionCompat.getDisplayInfo();
                float scaleDensity = displayMetrics.density;
                float adWidthPixels = displayMetrics.widthPixels;
                int orientation = context.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    adWidthPixels = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
                }
                AdSize adaptiveAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context, (int) (adWidthPixels / scaleDensity));
                adView.setAdSize(adaptiveAdSize);
            } else {
                // Any other AdSizeBanner value gets a medium rectangle, while a null size falls
                // back to the standard banner above.
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            adView.setAdSize(AdSize.BANNER);
        }

        adView.setAdUnitId(adUnit);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                if (onAdsListener != null) {
                    onAdsListener.OnLoadFail();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is detached from any earlier parent first, since Android's addView
                // throws when a child already has a parent.
                ViewGroup viewGroup = (ViewGroup) adView.getParent();
                if (viewGroup != null)
                    viewGroup.removeView(adView);
                layoutContainer.removeAllViews();
                layoutContainer.addView(adView);
                if (onAdsListener != null) {
                    onAdsListener.OnLoaded(AdNetworks.ADMOB);
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());

        // The AdView is stored right after the request, before it has loaded or failed. A null or
        // empty key skips storing.
        if (keyManager != null && keyManager.length() > 0) {
            adViewHashMap.put(keyManager, adView);
        }
    }

    /**
     * Callbacks for interstitial events, held in interstitialAdListener and handed on to
     * AdmobFullAdUtils.
     */
    public interface MyInterstitialAdListener {

        /**
         * Called when the ad failed to load.
         */
        void onAdFailedToLoad();

        /**
         * Called when the ad is loaded.
         */
        void onAdLoaded();

        /**
         * Called when the ad is opened.
         */
        void onAdOpened();

        /**
         * Called when the ad is closed.
         */
        void onAdClosed();
    }
}
