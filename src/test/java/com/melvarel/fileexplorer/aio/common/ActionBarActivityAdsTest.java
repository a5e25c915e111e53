package com.melvarel.fileexplorer.aio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.privoza.firebasetrackerlib.FirebaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bazooka.admob.AdMobAd;
import bazooka.admob.AdMobAdvanced;
import bazooka.admob.AdmobFullAdUtils;
import bazooka.admob.R;
import bazooka.facebook.FacebookAd;
import lansatix.AdSizeAdvanced;
import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

/** Ads on an ActionBarActivity: banner, native (advanced) ad and interstitial through AdManager. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarActivityAdsTest {

    /** A screen of the app's kind: an ActionBarActivity with a banner and a native-ad container. */
    public static class AdsScreen extends ActionBarActivity {
        LinearLayout banner;
        LinearLayout nativeAds;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            banner = new LinearLayout(this);
            banner.setVisibility(View.GONE);
            nativeAds = new LinearLayout(this);
            root.addView(banner);
            root.addView(nativeAds);
            setContentView(root);
        }
    }

    /** Records what an ad request reported. */
    static class Recorder implements OnAdsListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void OnLoaded(AdNetworks adNetworks) {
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
        FirebaseUtils.sSelf = null;
    }

    private static AdsScreen start() {
        AdsScreen screen = Robolectric.buildActivity(AdsScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void withNoFillEveryRequestEndsInItsFailurePathAndTheScreenCarriesOn() {
        AdsScreen screen = start();
        Recorder banner = new Recorder();
        Recorder nativeAd = new Recorder();
        List<Boolean> interstitial = new ArrayList<>();

        AdManager.getInstance().createBanner(screen, screen.banner, AdSizeBanner.HEIGHT_ADAPTIVE_BANNER, banner, "banner");
        AdManager.getInstance().createAdvancedAndAddView(screen, screen.nativeAds, null, null,
                AdSizeAdvanced.HEIGHT_300DP, nativeAd, "native");
        screen.showFullAdRandom(1, interstitial::add);
        shadowOf(Looper.getMainLooper()).idle();

        // AdMob first, then Facebook: the caller hears one failure after both
        assertEquals(List.of("fail"), banner.events);
        assertEquals(List.of("fail"), nativeAd.events);
        assertEquals(List.of(false), interstitial);
        assertEquals(0, screen.banner.getChildCount());
        assertEquals(0, screen.nativeAds.getChildCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPresetFillPlacesTheBannerAndTheNativeViewInTheirContainers() {
        AdsScreen screen = start();
        Recorder nativeAd = new Recorder();

        BaseAdView.fillForTest = true;
        screen.setupBannerAds(screen.banner, "banner");
        AdLoader.fillForTest = new NativeAd("Photo Editor", "Edit your photos", "Open");
        AdManager.getInstance().createAdvancedAndAddView(screen, screen.nativeAds, null, null,
                AdSizeAdvanced.HEIGHT_300DP, nativeAd, "native");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.banner.getChildCount());
        assertTrue(screen.banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, screen.banner.getVisibility());

        assertEquals(List.of("loaded ADMOB"), nativeAd.events);
        View placed = screen.nativeAds.getChildAt(0);
        assertTrue(placed instanceof NativeAdView);
        assertEquals("Photo Editor", ((TextView) placed.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals("Open", ((TextView) placed.findViewById(R.id.appinstall_call_to_action_300dp)).getText().toString());

        screen.destroyAd("native");
        assertNull(AdMobAdvanced.getInstance().unifiedNativeAdList.get("native"));
    }

    @Test
    public void withRemoveAdsStoredNoRequestIsMade() {
        MediaSessionCompat.putBoolean("REMOVE_ADS", true);
        AdsScreen screen = start();
        List<Boolean> interstitial = new ArrayList<>();

        screen.setupBannerAds(screen.banner, "banner");
        screen.showFullAdRandom(1, interstitial::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AdManager.getInstance().keyAdParameter);
        assertNull(AdMobAdvanced.getInstance().mAdLoaderFirst);
        assertTrue(AdMobAd.getInstance().adViewHashMap.isEmpty());
        assertEquals(List.of(false), interstitial);
        assertEquals(0, screen.banner.getChildCount());
    }
}
