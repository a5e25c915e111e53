/*
 * Base activity that applies the theme and wires ads and ad tracking for every screen built on it.
 * Unless the flag read through MediaSessionCompat.getRemoveADS is set, onCreate initialises the ad
 * networks when AdManager has no keys yet and requests an interstitial. It then registers itself
 * as the app-open tracking listener and, outside loading screens, makes ad closes restart
 * InterstitialAdTimer. The banner, destroy and random full-screen helpers serve subclasses, and
 * setRemoveAllAds stores the flag and switches off the shared ad singletons.
 */
package com.melvarel.fileexplorer.aio.common;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import bazooka.admob.AdMobAd;
import bazooka.admob.AppOpenAdsUtils;
import bazooka.admob.interfaces.AOATrackingListener;
import bazooka.admob.interfaces.AppOpenAdListener;
import bazooka.facebook.FacebookAd;

import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.TrackActions;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.firebase.AdCommonConfigs;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alrebex.tools.CacheStore;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.InterstitialCallLoadAd;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.utils.InterstitialAdTimer;

public abstract class ActionBarActivity extends AppCompatActivity implements AOATrackingListener {

    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }


    /**
     * Only reapplies the theme through the delegate; super.recreate is not called, so the activity
     * is not torn down and rebuilt.
     */
    @Override
    public void recreate() {
        Utils.changeThemeStyle(getDelegate());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, ahead of any view inflation.
        Utils.changeThemeStyle(getDelegate());
        super.onCreate(savedInstanceState);

        if (!MediaSessionCompat.getRemoveADS()) {
            // Ads need initialising when the ad network keys are not configured yet
            KeyAdParameter keyAdParameter = AdManager.getInstance().keyAdParameter;
            boolean checkToLoad = keyAdParameter == null || keyAdParameter.keyAdMobParameter == null
                    || keyAdParameter.keyFacebookParameter == null;
            if (checkToLoad) {
                AdCommonConfigs.getInstance().initAds(ActionBarActivity.this);
                AdCommonConfigs.getInstance().setAdInfo(null);
                AdCommonConfigs.getInstance().initAndPreloadNetwork(ActionBarActivity.this, null);
            }

            AdManager adManager = AdManager.getInstance();
            // An interstitial is requested only when all ads and full-screen ads are enabled and a
            // network connection exists.
            if (adManager.isEnableShowAllAd && adManager.isShowFull
                    && MediaSessionCompat.haveNetworkConnection(this)) {
                adManager.callLoadAd(new InterstitialCallLoadAd(adManager, this));
            }
        }

        // App-open ad loads are logged against the activity created last.
        AppOpenAdsUtils.getInstance().loadListener = this;

        // Activities whose class name contains "LoadingActivity" keep the listeners set earlier;
        // every other activity replaces the shared app-open listener and
        // FullAdUtils.mFlowListener, so the most recently created one owns them.
        if (!getClass().getSimpleName().contains("LoadingActivity")) {
            AppOpenAdsUtils.getInstance().adListener = new AppOpenAdListener() {
                @Override
                public void onAdsShow() {
                    logOpenAd(TrackActions.AOA_SHOW_FROM_START);
                }

                @Override
                public void onAdsClosed() {
                    InterstitialAdTimer.getInstance().start();
                }
            };

            FullAdUtils.mFlowListener = () -> InterstitialAdTimer.getInstance().start();
        }
    }

    /**
     * Restarts the same shared interstitial timer that the ad-close listeners restart.
     */
    public void startCountingTimer() {
        InterstitialAdTimer.getInstance().start();
    }

    /**
     * Loads a 250dp banner under key into layoutAds; on load CacheStore.setBanner gets false where
     * setupBannerAds passes true, and failures and closes are ignored.
     */
    public void setupLargeBannerAds(final LinearLayout layoutAds, String key) {
        if (MediaSessionCompat.getRemoveADS()) {
            return;
        }
        AdManager.getInstance().createBanner(this, layoutAds, AdSizeBanner.HEIGHT_250DP, new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                CacheStore.setBanner(layoutAds, adNetworks, false);
            }

            @Override
            public void OnLoadFail() {
            }

            @Override
            public void OnCloseAds() {

            }
        }, key);
    }

    public void setupBannerAds(final LinearLayout layoutAds, String key) {
        if (MediaSessionCompat.getRemoveADS()) {
            return;
        }
        AdManager.getInstance().createBanner(this, layoutAds, AdSizeBanner.HEIGHT_ADAPTIVE_BANNER, new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                CacheStore.setBanner(layoutAds, adNetworks, true);
            }

            @Override
            public void OnLoadFail() {
            }

            @Override
            public void OnCloseAds() {

            }
        }, key);
    }

    /**
     * The flag is stored under "REMOVE_ADS" and copied to AppOpenAdsUtils for both values, but
     * only true changes the AdManager, AdMobAd and FacebookAd switches; false leaves them as they
     * are.
     */
    public void setRemoveAllAds(boolean check) {
        MediaSessionCompat.putBoolean("REMOVE_ADS", check);
        AppOpenAdsUtils.getInstance().isRemoveAd = check;

        if (check) {
            AdManager adManager = AdManager.getInstance();
            adManager.isEnableShowAllAd = false;
            // Copied after isEnableShowAllAd was set false, so both end up false.
            AdMobAd.getInstance().isShow = adManager.isEnableShowAllAd;
            FacebookAd.getInstance().isShowAd = adManager.isEnableShowAllAd;
            AdManager.getInstance().isShowFull = false;
            AdManager.getInstance().isShowAdvanced = false;
            AdManager.getInstance().isShowBanner = false;
            AdManager.getInstance().showInterstitialAdMob = false;
            AdManager.getInstance().showInterstitialFacebook = false;
        }
    }

    public void destroyAd(String key) {
        if (MediaSessionCompat.getRemoveADS()) {
            return;
        }
        AdManager.getInstance().destroy(key);
    }


    /**
     * The ad shows only when getRandomIndex(0, indexRandom) returns 0; any other value calls
     * onClose(false) at once, so the listener hears back either way.
     */
    public void showFullAdRandom(int indexRandom, FullAdListener fullAdListener) {
        int randomIndex = MediaSessionCompat.getRandomIndex(0, indexRandom);
        if (randomIndex == 0) {
            FullAdUtils.showFullAd(ActionBarActivity.this, fullAdListener);
        } else {
            fullAdListener.onClose(false);
        }
    }

    /**
     * Logs an event named by trackActions.toString() with the concrete activity's simple class
     * name under "cls_name_log"; nothing is logged when FirebaseUtils has no analytics instance.
     */
    @Override
    public void logOpenAd(TrackActions trackActions) {
        Bundle bundle = new Bundle();
        bundle.putString("cls_name_log", getClass().getSimpleName());
        FirebaseAnalytics firebaseAnalytics = FirebaseUtils.getInstance(this).fa;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(trackActions.toString(), bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
