/*
 * Tests the main screen's remove-ads menu item under Robolectric against the billing client that
 * BillingIapService holds, and checks what a purchase does to the ad layer. Each test seeds that
 * client through its listedForTest and historyForTest lists and calls connectForTest, either
 * before or after the screen is built. It then reads MediaSessionCompat.getRemoveADS and
 * AdManager's isEnableShowAllAd flag. After every test, freshAdState nulls the static ad
 * singletons and turns off the banner fill switch.
 */
package com.jalberia.libIab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.BaseAdView;
import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bazooka.admob.AdMobAd;
import bazooka.facebook.FacebookAd;
import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lib.bazookastudio.admanager.AdManager;

/** The remove-ads purchase, offered on the main screen; the store is the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingIapServiceTest {

    /**
     * Runs after every test, whether it passed or failed, so the next test builds its ad
     * singletons anew through getInstance.
     */
    @After
    public void freshAdState() {
        // a purchase clears the ad layer's process-wide switches; later tests start as a new process
        AdManager.adManager = null;
        AdMobAd.adMobAd = null;
        FacebookAd.facebookAds = null;
        BaseAdView.fillForTest = false;
    }

    /**
     * The cast reaches the test hooks of BillingClientImpl. A test seeds a list and connects
     * through separate calls, so it relies on getBillingClient handing back the same client each
     * time.
     */
    private static BillingClientImpl store() {
        return (BillingClientImpl) BillingIapService.getInstance().getBillingClient();
    }

    private static ActionBarActivity mainScreen() {
        // The storage permissions are granted before the activity is built, so its setup runs with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActionBarActivity screen = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        // Drains the work that setup posted to the main looper, so the tests see the screen after
        // its queued callbacks have run.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The user picks "Remove ads" in the main screen's menu. */
    private static void removeAds(ActionBarActivity screen) {
        // clickMenuItem sends the item straight to the activity's options-item handler, as a tap
        // in the menu would.
        shadowOf(screen).clickMenuItem(R.id.menu_remove_ads);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTheStoreNotThereTheUserSeesThePurchaseErrorAndAdsStayOn() {
        // Nothing is listed and connectForTest is never called, so the purchase has no product to
        // start from.
        ActionBarActivity screen = mainScreen();

        removeAds(screen);

        assertEquals(screen.getString(R.string.iap_purchase_error), ShadowToast.getTextOfLatestToast());
        // No purchase flow activity is started when the purchase cannot begin.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(MediaSessionCompat.getRemoveADS());
        assertTrue(AdManager.getInstance().isEnableShowAllAd);
    }

    @Test
    public void aPurchaseOfTheListedItemStopsEveryAdRequest() throws Exception {
        // The product must be listed before connecting, because the purchase flow looks up its
        // details from what the store lists.
        store().listedForTest.add(new SkuDetails("{\"productId\":\"xplorer.remove.ad\",\"type\":\"inapp\"}"));
        store().connectForTest();
        ActionBarActivity screen = mainScreen();

        removeAds(screen);

        // The purchase flow shows up as a started ProxyBillingActivity whose BUY_INTENT extra
        // wraps the intent that carries the sku.
        Intent flow = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        PendingIntent buy = flow.getParcelableExtra("BUY_INTENT");
        assertEquals("xplorer.remove.ad", shadowOf(buy).getSavedIntent().getStringExtra("sku"));
        // Opening the flow alone does not remove ads; only the completed purchase on the next step
        // does.
        assertFalse(MediaSessionCompat.getRemoveADS());

        store().purchaseForTest("xplorer.remove.ad");

        assertTrue(MediaSessionCompat.getRemoveADS());
        // a banner the store would fill stays out of its container
        BaseAdView.fillForTest = true;
        LinearLayout banner = new LinearLayout(screen);
        screen.setupBannerAds(banner, "banner");
        AdManager.getInstance().createBanner(screen, banner, AdSizeBanner.HEIGHT_ADAPTIVE_BANNER, new OnAdsListener() {
            public void OnLoaded(AdNetworks adNetworks) {
            }

            public void OnLoadFail() {
            }

            public void OnCloseAds() {
            }
        }, "banner");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getChildCount());
        // The switch is still on, so the empty container does not come from fill having been
        // turned off.
        assertTrue(BaseAdView.fillForTest);
    }

    @Test
    public void anEarlierPurchaseInTheHistoryTurnsAdsOffAtStart() {
        // The history is seeded before the screen exists, so the check that the screen's start
        // runs already finds the earlier purchase.
        store().historyForTest.add(new PurchaseHistoryRecord("xplorer.remove.ad"));
        store().connectForTest();

        mainScreen();

        assertTrue(MediaSessionCompat.getRemoveADS());
        assertFalse(AdManager.getInstance().isEnableShowAllAd);
    }

    @Test
    public void anEmptyHistoryLeavesAdsOn() {
        mainScreen();
        // Here the connection comes after the screen is built, and the idle delivers its
        // callbacks; an empty history must leave both switches as they were.
        store().connectForTest();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MediaSessionCompat.getRemoveADS());
        assertTrue(AdManager.getInstance().isEnableShowAllAd);
    }
}
