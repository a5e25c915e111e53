/*
 * Manages one app open ad shared across the app through a single instance: it loads the ad, keeps
 * it valid for under four hours, and shows it on the lifecycle start event. Activity callbacks
 * record the current and last-stopped activity, which serve as the show host and as a check for
 * another ad screen. The flags isLoadingAd and isShowingAd, with loadTime and latestShowtime, are
 * shared by the load, show and callback paths. mApplication and KEY_APP_OPEN_ADS must be set
 * before fetchAd can load anything.
 */
package bazooka.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import bazooka.admob.interfaces.AOATrackingListener;
import bazooka.admob.interfaces.AppOpenAdListener;

import com.privoza.firebasetrackerlib.TrackActions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdsUtils
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Ad unit id passed to AppOpenAd.load; it starts empty and must be assigned before fetchAd.
     */
    public String KEY_APP_OPEN_ADS = "";
    /**
     * Minimum gap between two shows; readyShow multiplies it by DateUtils.MINUTE_IN_MILLIS, so the
     * default 1 means 60000 ms.
     */
    public static int TIME_BETWEEN_2AD = 1; // minute

    public static AppOpenAdsUtils mSelf;

    public Application mApplication = null;
    public AppOpenAd appOpenAd = null;

    public Activity currentActivity = null;
    public Activity latestStopActivity = null;

    public AppOpenAdListener adListener = null;
    public AOATrackingListener loadListener = null;

    public boolean isRemoveAd = false;         // Remove Ads
    public boolean isLoadingAd = false;        // Đang trong quá trình load ads
    public boolean isShowingAd = false;        // Đang trong quá trình show ads

    public boolean isAdFullShowed = false;     // Đang show ad full screen - show AppOpen ad

    public long loadTime = 0;                   // Thời gian ads được load
    public long latestShowtime = 0;             // Lưu lại lần cuối show quảng cáo - time between 2 ad

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot build
     * two.
     */
    public static synchronized AppOpenAdsUtils getInstance() {

        if (mSelf == null)
            mSelf = new AppOpenAdsUtils();

        return mSelf;
    }

    /**
     * Starts an asynchronous load unless ads are removed, a load is already running, a valid ad is
     * held, or no Application is set; the result arrives in adCallback.
     */
    public void fetchAd() {

        if (isRemoveAd)
            return;

        if (isLoadingAd)
            return;

        // have unused ad, no need to fetch another.
        if (isAdValid()) {
            return;
        }

        if (mApplication == null)
            return;

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                mApplication, KEY_APP_OPEN_ADS, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, adCallback);

        // Cleared by either adCallback branch, this flag stops repeated calls from starting
        // overlapping loads.
        isLoadingAd = true;

        if (loadListener != null)
            loadListener.logOpenAd(TrackActions.AOA_START_LOAD);
    }

    /**
     * Utility method to check if ad is not expired and can be showed.
     */
    public final boolean isAdValid() {

        return appOpenAd != null && wasLoadTimeLessThanFourHoursAgo();
    }

    /**
     * Utility method to check if ad was loaded less than four hours ago.
     */
    private boolean wasLoadTimeLessThanFourHoursAgo() {
        // An ad loaded at time T gives a difference of exactly 14,400,000 ms four hours later,
        // which is not below the limit, so it counts as expired.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsInFourHours = 14400000L;     // Ads expired after 4 hours
        return dateDifference < (numMilliSecondsInFourHours);
    }

    public final AppOpenAd.AppOpenAdLoadCallback adCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    {
                        if (loadListener != null)
                            loadListener.logOpenAd(TrackActions.AOA_LOADED_SUCCESS);
                    }

                    // The new ad replaces any previous one, and its load time restarts the
                    // four-hour window.
                    appOpenAd = ad;
                    loadTime = (new Date()).getTime();

                    isLoadingAd = false;

                    super.onAdLoaded(ad);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    {
                        if (loadListener != null)
                            loadListener.logOpenAd(TrackActions.AOA_LOADED_FAILED);
                    }

                    // Only the loading flag is cleared; nothing retries here, so the next fetchAd
                    // or showAdIfAvailable call starts a new load.
                    isLoadingAd = false;

                    super.onAdFailedToLoad(loadAdError);
                }
            };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed record the activity, which gives showAdIfAvailable a host to
        // show on.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // showAdIfAvailable checks this activity, so returning from an ad screen suppresses the
        // app open ad.
        latestStopActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // After any activity is destroyed there is no host until the next start or resume sets
        // one.
        currentActivity = null;
        if (latestStopActivity == activity)
            latestStopActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    /**
     * True on the first show (latestShowtime still 0) or once TIME_BETWEEN_2AD minutes have
     * passed; with 1 minute, a show at T blocks showing until T + 60000 ms.
     */
    public final boolean readyShow() {

        boolean bRet = false;

        // Lần đầu - 2ad time >= 1 -> ok
        if (latestShowtime == 0)
            bRet = true;
        else
            bRet = ((new Date()).getTime() - latestShowtime) >= (TIME_BETWEEN_2AD * DateUtils.MINUTE_IN_MILLIS);

        return  bRet;
    }

    public void showAdIfAvailable() {

        if (isRemoveAd) {
            if (adListener != null) {
                adListener.onAdsFailToShow();
            }
            return;
        }

        // All three must hold: no ad currently on screen, a non-expired ad in hand, and the
        // minimum interval passed.
        if (!isShowingAd && isAdValid() && readyShow()) {

            // Show AppOpenAd
            if (!isAdFullShowed) {

                // Don't show AppOpen Ad - Đang show quảng cáo AdActivity hoặc AudienceNetworkActivity
                boolean bIsAllaroundAds_Current =
                        currentActivity != null && (currentActivity.getLocalClassName().contains("AdActivity") ||
                                currentActivity.getLocalClassName().contains("AudienceNetworkActivity"));
                boolean bIsAllaroundAds_Last =
                        latestStopActivity != null && (latestStopActivity.getLocalClassName().contains("AdActivity") ||
                                latestStopActivity.getLocalClassName().contains("AudienceNetworkActivity"));

                // The ad needs a host activity. If the current or last-stopped activity's name
                // contains AdActivity or AudienceNetworkActivity, another full-screen ad is taken
                // to be showing and nothing is shown; the listener then hears a failure below.
                if (!bIsAllaroundAds_Current && !bIsAllaroundAds_Last && currentActivity != null) {
                    // The callback is set just before show so its handlers can reset state:
                    // dismissal drops the used ad and preloads the next, failure clears
                    // isShowingAd, and a shown ad stamps latestShowtime for readyShow.
                    appOpenAd.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    if (adListener != null) {
                                        adListener.onAdsClosed();
                                    }

                                    appOpenAd = null;
                                    isShowingAd = false;

                                    // The used ad was just cleared, so isAdValid fails and fetchAd
                                    // really loads a replacement.
                                    fetchAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    isShowingAd = false;

                                    if (adListener != null) {
                                        adListener.onAdsFailToShow();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();

                                    if (adListener != null) {
                                        adListener.onAdsShow();
                                    }
                                    latestShowtime = (new Date()).getTime();
                                    isShowingAd = true;
                                }
                            });

                    appOpenAd.show(currentActivity);
                    return;
                }
            }
        }

        // While an ad is on screen, this return keeps the listener from hearing a failure for a
        // show still in progress.
        if (isShowingAd)
            return;

        if (adListener != null) {
            adListener.onAdsFailToShow();
        }

        // This point is reached when the ad is missing or expired, the interval has not passed, or
        // no host activity can show it. Only the first case starts a load.
        if (!isAdValid()) {
            fetchAd();
            return;
        }

        readyShow();
    }

}
