/*
 * Robolectric tests drive the splash screen's ad requests through the ad manager and its AdMob,
 * Facebook and app-open helpers, then check what the listeners recorded and which views landed in
 * the containers. Each test starts from the singletons cleared in freshAdState, builds the screen
 * with start(), may set a preset fill on an ad class, and idles the main looper so posted
 * callbacks run before the assertions. Without a preset fill the requests end in no fill, as the
 * first test shows. TrackedLoadingActivity and Recorder keep the reported events in arrival order,
 * so whole lists can be compared for order and count.
 */
package com.melvarel.fileexplorer.aio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melvarel.fileexplorer.aio.activities.intro.LoadingActivity;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.TrackActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bazooka.admob.AdMobAd;
import bazooka.admob.AdMobAdvanced;
import bazooka.admob.AdmobFullAdUtils;
import bazooka.admob.AppOpenAdsUtils;
import bazooka.admob.R;
import bazooka.admob.interfaces.AppOpenAdListener;
import bazooka.facebook.FacebookAd;
import lansatix.AdSizeAdvanced;
import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.DialogFullAD;
import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

/** Ads on an ActionBarActivity (the splash): banner, native (advanced) ad, interstitial, app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarActivityAdsTest {

    /** The splash, an ActionBarActivity, recording what it is told about app-open ads. */
    public static class TrackedLoadingActivity extends LoadingActivity {
        /**
         * App-open steps in call order; the test compares the whole list, so an extra or repeated
         * step fails it.
         */
        final List<TrackActions> appOpenAdSteps = new ArrayList<>();

        @Override
        public void logOpenAd(TrackActions trackActions) {
            appOpenAdSteps.add(trackActions);
            // Forwards to the splash so its own handling still runs; the record only observes.
            super.logOpenAd(trackActions);
        }
    }

    /** Records what an ad request reported. */
    static class Recorder implements OnAdsListener {
        /**
         * One entry per callback in arrival order, so List.of("fail") asserts exactly one failure
         * and no load or close.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void OnLoaded(AdNetworks adNetworks) {
            // The network is appended to the text, giving for example "loaded ADMOB" when AdMob
            // fills.
            events.add("loaded " + adNetworks);
        }

        @Override
        public void OnLoadFail() {
            events.add("fail");
        }

        @Override
        public void OnCloseAds() {
            events.add("close");
        }
    }

    @Before
    public void freshAdState() {
        // the ad layer keeps process-wide singletons; each test starts as a new process would
        AdManager.adManager = null;
        AdmobFullAdUtils.mInstance = null;
        FacebookAd.facebookAds = null;
        InterstitialAdTimer.mInstance = null;
        // The tracking singleton is cleared as well, so nothing recorded by an earlier test
        // carries over.
        FirebaseUtils.sSelf = null;
    }

    /**
     * Set by start(); every test that uses these fields calls start() first.
     */
    private LoadingActivity screen;
    private LinearLayout banner;
    private LinearLayout nativeAds;

    /** The splash with a banner and a native-ad container, as the app's screens have them. */
    private void start() {
        // setup() takes the splash through create, start and resume, so it is on screen before
        // containers are added.
        screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        banner = new LinearLayout(screen);
        // The banner starts hidden, so a later VISIBLE assertion shows that the ad code revealed
        // it on fill.
        banner.setVisibility(View.GONE);
        nativeAds = new LinearLayout(screen);
        LinearLayout containers = new LinearLayout(screen);
        containers.setOrientation(LinearLayout.VERTICAL);
        containers.addView(banner);
        containers.addView(nativeAds);
        // Attaches the containers next to the existing layout so ad views get a parent in a live
        // window.
        screen.addContentView(containers, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs whatever the splash posted while starting, before a test adds its own requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoFillEveryRequestEndsInItsFailurePathAndTheScreenCarriesOn() {
        start();
        Recorder bannerAd = new Recorder();
        Recorder nativeAd = new Recorder();
        List<Boolean> interstitial = new ArrayList<>();

        AdManager.getInstance().createBanner(screen, banner, AdSizeBanner.HEIGHT_ADAPTIVE_BANNER, bannerAd, "banner");
        AdManager.getInstance().createAdvancedAndAddView(screen, nativeAds,
                MediaSessionCompat.getAdMobView300dp(screen), MediaSessionCompat.getFacebookView300dp(screen),
                AdSizeAdvanced.HEIGHT_300DP, nativeAd, "native");
        // The callback records each boolean it is given; the test expects one call, with false.
        screen.showFullAdRandom(1, interstitial::add);
        // One idle lets all three requests and their fallbacks run to the end.
        shadowOf(Looper.getMainLooper()).idle();

        // AdMob first, then Facebook: the caller hears one failure after both
        assertEquals(List.of("fail"), bannerAd.events);
        assertEquals(List.of("fail"), nativeAd.events);
        assertEquals(List.of(false), interstitial);
        // On failure nothing is added to either container.
        assertEquals(0, banner.getChildCount());
        assertEquals(0, nativeAds.getChildCount());
    }

    @Test
    public void aPresetFillPlacesTheBannerAndTheNativeViewInTheirContainers() {
        start();
        Recorder nativeAd = new Recorder();

        // Set before the request so the load it starts succeeds.
        BaseAdView.fillForTest = true;
        screen.setupBannerAds(banner, "banner");
        // Headline, body and call to action; the view assertions below read the first and third
        // back.
        AdLoader.fillForTest = new NativeAd("Photo Editor", "Edit your photos", "Open");
        AdManager.getInstance().createAdvancedAndAddView(screen, nativeAds,
                MediaSessionCompat.getAdMobView300dp(screen), MediaSessionCompat.getFacebookView300dp(screen),
                AdSizeAdvanced.HEIGHT_300DP, nativeAd, "native");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Flipped from the GONE set in start().
        assertEquals(View.VISIBLE, banner.getVisibility());

        assertEquals(List.of("loaded ADMOB"), nativeAd.events);
        View placed = nativeAds.getChildAt(0);
        assertTrue(placed instanceof NativeAdView);
        assertEquals("Photo Editor", ((TextView) placed.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals("Open", ((TextView) placed.findViewById(R.id.appinstall_call_to_action_300dp)).getText().toString());

        // Destroying by the same key removes the pooled ad, so the map lookup below returns null.
        screen.destroyAd("native");
        assertNull(AdMobAdvanced.getInstance().unifiedNativeAdList.get("native"));
    }

    @Test
    public void aPooledNativeAdIsPlacedForACallerWithoutAListener() {
        start();
        AdMobAdvanced advanced = AdMobAdvanced.getInstance();
        // Each size runs the pool-then-place sequence once, so both layouts are checked.
        for (AdSizeAdvanced size : new AdSizeAdvanced[]{AdSizeAdvanced.HEIGHT_100DP, AdSizeAdvanced.HEIGHT_300DP}) {
            AdLoader.fillForTest = new NativeAd("Photo Editor", "Edit your photos", "Open");
            // Loads an ad into the pool under the key "native" before anything asks to show it.
            advanced.loadAdmobFirst(screen, "native", 1);
            shadowOf(Looper.getMainLooper()).idle();
            // Empties the container so a view found afterwards can only come from the reload call.
            nativeAds.removeAllViews();

            // No listener and empty text arguments: the pooled ad must still be placed.
            advanced.reloadAdsAppInstall(screen, "native", size, nativeAds, null, null, null, "");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(nativeAds.getChildAt(0) instanceof NativeAdView);
        }
    }

    @Test
    public void aFailedFacebookInterstitialIsLoadedAgainOnTheNextRequest() {
        start();
        FacebookAd facebookAd = FacebookAd.getInstance();
        List<String> heard = new ArrayList<>();
        // Replaces the listener so only loads and errors are recorded.
        facebookAd.mMyInterstitialAdListener = new FacebookAd.MyInterstitialAdListener() {
            public void onAdClicked() {
            }

            public void onAdLoaded() {
                heard.add("loaded");
            }

            public void onError() {
                heard.add("error");
            }

            public void onInterstitialDismissed() {
            }

            public void onInterstitialDisplayed() {
            }
        };
        // a request while the first load is on its way starts the timeout check
        facebookAd.initInterstitialAd(screen, "full");
        facebookAd.initInterstitialAd(screen, "full");
        shadowOf(Looper.getMainLooper()).idle();
        // Without a fill, the two requests together yield a single error.
        assertEquals(List.of("error"), heard);
        // the failed ad gives way to a new load
        facebookAd.initInterstitialAd(screen, "full");
        shadowOf(Looper.getMainLooper()).idle();
        // The new load fails too, adding a second error.
        assertEquals(List.of("error", "error"), heard);
        // the timeout reports once and a later request can start a check again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six seconds of looper time let the timeout check report, taking the list from 2 to 3
        // entries.
        assertEquals(3, heard.size());
        facebookAd.initInterstitialAd(screen, "full");
        facebookAd.initInterstitialAd(screen, "full");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The two requests add two more entries, from 3 to 5, so the check could start again.
        assertEquals(5, heard.size());
    }

    @Test
    public void theLoadingDialogBeforeAFacebookInterstitialIsDismissedAndLeavesTheList() {
        start();
        List<Boolean> interstitial = new ArrayList<>();
        // the test's own fill: Facebook reports an interstitial loaded to the screen's preload listener
        FacebookAd.getInstance().mMyInterstitialAdListener.onAdLoaded();

        // With a Facebook interstitial reported loaded, showing first opens a loading dialog.
        screen.showFullAdRandom(1, interstitial::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one dialog is tracked, and it is on screen.
        assertEquals(1, DialogFullAD.dialogList.size());
        AlertDialog loading = DialogFullAD.dialogList.get(0);
        assertTrue(loading.isShowing());

        // 800 ms of looper time dismiss the dialog and remove it from the list; the callback still
        // reports false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(loading.isShowing());
        assertTrue(DialogFullAD.dialogList.isEmpty());
        assertEquals(List.of(false), interstitial);
    }

    @Test
    public void withRemoveAdsStoredNoRequestIsMade() {
        // Stored before start() so the screen already sees it when it sets up ads.
        MediaSessionCompat.putBoolean("REMOVE_ADS", true);
        start();
        List<Boolean> interstitial = new ArrayList<>();

        screen.setupBannerAds(banner, "banner");
        screen.showFullAdRandom(1, interstitial::add);
        shadowOf(Looper.getMainLooper()).idle();

        // Each null or empty field shows that no request reached that layer: manager, native
        // loader and banner views.
        assertNull(AdManager.getInstance().keyAdParameter);
        assertNull(AdMobAdvanced.getInstance().mAdLoaderFirst);
        assertTrue(AdMobAd.getInstance().adViewHashMap.isEmpty());
        assertEquals(List.of(false), interstitial);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAdThatEndsInNoFill() {
        // the manifest's provider starts the process lifecycle on a device; Robolectric leaves
        // declared providers to the test
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Built after the provider is set up, so coming to the foreground starts an app-open load.
        ActivityController<TrackedLoadingActivity> controller = Robolectric.buildActivity(TrackedLoadingActivity.class).setup();
        AppOpenAdsUtils appOpenAds = AppOpenAdsUtils.getInstance();

        shadowOf(Looper.getMainLooper()).idle();

        // The splash registered itself as the load listener.
        assertSame(controller.get(), appOpenAds.loadListener);
        // Start, then failure, once each and in that order.
        assertEquals(List.of(TrackActions.AOA_START_LOAD, TrackActions.AOA_LOADED_FAILED), controller.get().appOpenAdSteps);
        assertFalse(appOpenAds.isLoadingAd);
        assertNull(appOpenAds.appOpenAd);
        // The screen is torn down before the late ad arrives.
        controller.pause().stop().destroy();

        // an ad that arrives later, with no screen left to show it on, is reported as not shown
        List<String> heard = new ArrayList<>();
        appOpenAds.adListener = new AppOpenAdListener() {
            public void onAdsClosed() {
            }

            public void onAdsShow() {
            }

            public void onAdsFailToShow() {
                heard.add("fail");
            }
        };
        // Calls the load callback directly with a stub ad whose show() records "shown", so the
        // test can tell whether it was displayed.
        appOpenAds.adCallback.onAdLoaded(new AppOpenAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            public void show(Activity activity) {
                heard.add("shown");
            }
        });
        // With no screen to show on, only the failure callback is heard.
        appOpenAds.showAdIfAvailable();
        assertEquals(List.of("fail"), heard);
    }
}
