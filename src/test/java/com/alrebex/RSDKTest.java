/*
 * Tests the RSDK interactive-ad SDK as the app starts it, against one AdServer that the class
 * starts and that every test shares along with its recorded requests. Class setup points
 * HttpConfig's endpoint property at that server, and each test first waits in awaitSdk until the
 * SDK's pool and the main looper are idle. The tests then check the init requests and caches, the
 * path from the home screen's wheel and QR tile into RBrowserActivity and its script bridge, the
 * hidden and failing cases, and the upload of the event log.
 */
package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.alrebex.activity.RBrowserActivity;
import com.alrebex.adlibrary.RSDKJavaScriptInterface;
import com.alrebex.cache.CacheManager;
import com.alrebex.open.R$id;
import com.alrebex.rcommonlib.gifdrawable.GifDrawable;
import com.alrebex.rcommonlib.nohttp.HttpConfig;
import com.alrebex.server.AdServer;
import com.alrebex.tools.ThreadPoolHelper;
import com.alrebex.tools.eventagent.EventAgent;
import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.cpu_cooler.DoneExtensionsActivity;
import com.melvarel.fileexplorer.aio.activities.intro.LoadingActivity;
import com.melvarel.fileexplorer.aio.fragment.HomeFragment;
import com.privoza.RSDKInteractiveAd;
import com.privoza.RSDKInteractiveAdListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/** The interactive ad SDK, started by the app (DocumentsApplication), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RSDKTest {
    static AdServer server;
    /**
     * The close test's listener wrapper fills this list, and JUnit builds a fresh instance for
     * each test, so each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();
    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServer(0);
        server.publish(1, "Spin the wheel");
        // The SDK stores this in the place cache's strategy entry as milliseconds, which the first
        // test checks as 30 * 60 * 1000 = 1,800,000.
        server.refreshMinutes = 30;
        // This is set in class setup so it is in place before any test's application starts the
        // SDK.
        System.setProperty(HttpConfig.ENDPOINT_PROPERTY, server.getEndpoint());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HttpConfig.ENDPOINT_PROPERTY);
        server.stop();
    }

    @Before
    public void awaitStart() throws Exception {
        // The SDK's start runs on background threads and posted callbacks, so each test waits for
        // it before asserting.
        awaitSdk();
    }

    /** Runs the main looper until the SDK's threads and posted callbacks are done. */
    static void awaitSdk() throws InterruptedException {
        // The cast gives access to getActiveCount and getQueue, which the quiet check needs.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolHelper.pool;
        long end = System.currentTimeMillis() + 10000;
        // The loop needs five quiet passes in a row, 20 ms apart; any busy pass resets the count
        // to 0, and after 10 s the loop ends without failing.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Running main-looper tasks can hand new work to the pool, which is why the pool is
            // checked after each idle.
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    static List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : server.requests) {
            if (path.equals(request.get("path"))) {
                found.add(request);
            }
        }
        return found;
    }

    @Test
    public void startInitialisesAndFillsTheCaches() {
        assertTrue(RSDK.SingletonHolder.INSTANCE.isInitialized());
        // The last /sdk request is taken because the server lives across tests and each app start
        // can add an init; if there are none, get(-1) throws.
        Map<String, String> init = requests("/sdk").get(requests("/sdk").size() - 1);
        assertEquals("rsdk-app", init.get("app_id"));
        assertNotNull(init.get("gid"));
        // both app-settings requests after the init carry the unit (the init's own lacked it)
        for (Map<String, String> request : requests("/sdk_app")) {
            assertEquals("1", request.get("unit_id"));
        }
        assertEquals(30 * 60 * 1000L, (long) CacheManager.getPlaceCache().get("strategy"));
        assertFalse(CacheManager.getPlaceCache().isExpired("1"));
        // The cached URL keeps the {gid} placeholder, which is filled in only when the placement
        // opens, as the next test checks.
        assertTrue(CacheManager.getUrlCache().get("1").startsWith(server.getEndpoint() + "/page/1?gid={gid}"));
    }

    /** The app's start on a later run: the splash opens the main screen; its home screen is returned. */
    static HomeFragment startHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // idleFor runs the tasks due within the next second, including the splash's start of the
        // main screen, which getNextStartedActivity then returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DocumentsActivity main = Robolectric.buildActivity(DocumentsActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast requires that container_directory holds a HomeFragment once the main activity
        // is set up.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_directory);
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time at (0, 0), a point inside the view, form a touch that
        // ends inside it, the kind OnCustomClickListener handles.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A country the SDK serves (the remote settings that would save these are not in the app). */
    static void supportedLocale() {
        // The wheel shows only when both values are present, and the second test relies on their
        // absence at its start.
        MediaSessionCompat.putString("SHARF_COUNTRY_SUPPORT_RSDK", "{\"country\":[\"US\"]}");
        MediaSessionCompat.putString("CACHE_LOCALE_APP", "us");
    }

    @Test
    public void homeWheelAndSponsoredQrTileOpenThePlacementAndCloseReachesTheHome() throws Exception {
        supportedLocale();
        HomeFragment home = startHome();
        assertEquals(View.VISIBLE, home.btnWheelAds.getVisibility());
        tap(home.btnWheelAds);

        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(RBrowserActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("param_url");
        String gid = (String) com.alrebex.tools.CacheStore.getBaseInfoMap().get("gid");
        // By now the gid is substituted and an ip parameter follows it; the next check confirms no
        // placeholder brace is left.
        assertTrue(url, url.startsWith(server.getEndpoint() + "/page/1?gid=" + gid + "&ip="));
        assertFalse(url, url.contains("{"));

        // setup drives the activity through create, start and resume, so the WebView has already
        // loaded the URL.
        ActivityController<RBrowserActivity> controller = Robolectric.buildActivity(RBrowserActivity.class, intent).setup();
        RBrowserActivity browser = controller.get();
        // a required permission (phone state) is missing, so the network-state one is asked for
        assertEquals(100110, shadowOf(browser).getLastRequestedPermission().requestCode);
        WebView webView = browser.findViewById(R$id.ic_rsdk_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        ImageView gif = browser.findViewById(R$id.ic_rsdk_webview_loading_gifview);
        assertTrue(gif.getDrawable() instanceof GifDrawable);

        // the page's calls through its bridge
        RSDKJavaScriptInterface kit = (RSDKJavaScriptInterface) shadowOf(webView).getJavascriptInterface("_radsdk_inner_bridge_kit");
        assertEquals(gid, kit.getBaseInof("gid"));
        assertEquals("1", kit.getBaseInof("unit_id"));
        // These two calls report the page as loaded and shown, and the idle lets the UI changes
        // they post run, which hides the loading layer and shows the back button.
        kit.onH5PageLoadStart();
        kit.onInteractiveShowSuccess();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, browser.findViewById(R$id.ic_rsdk_webview_loading_layer).getVisibility());
        View back = browser.findViewById(R$id.ic_rsdk_webview_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(1, (int) KeyedCounter.initialCache.get("1"));

        // the home screen's listener hears the close
        RSDKInteractiveAdListener homeListener = RSDKInteractiveAd.rSdkInteractiveAdListener;
        // getEnclosingClass returns HomeFragment only for a listener class declared inside
        // HomeFragment, so this shows the home screen set the static listener.
        assertEquals(HomeFragment.class, homeListener.getClass().getEnclosingClass());
        // The wrapper records the close and then passes it on, so the home screen's own close
        // handling still runs.
        RSDKInteractiveAd.rSdkInteractiveAdListener = new RSDKInteractiveAdListener() {
            @Override
            public void onClose() {
                heard.add("close");
                homeListener.onClose();
            }
        };
        back.performClick();
        assertTrue(browser.isFinishing());
        // Tearing the activity down after the back press checks that the close is reported once in
        // total, not once for back and again for destroy.
        controller.pause().stop().destroy();
        assertEquals("[close]", heard.toString());
        assertEquals(21, (int) KeyedCounter.initialCache.get("1"));

        // the QR tile, once its sponsored animation has loaded (Fresco decodes no image under Robolectric)
        home.isShowAdsQrCode = true;
        tap(home.llScanQR);
        intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(RBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("param_url").startsWith(server.getEndpoint() + "/page/1?gid=" + gid));
    }

    @Test
    public void unsupportedLocaleHidesTheWheelAndServerDownShowsTheError() throws Exception {
        // no country saved for the SDK: the wheel and the sponsored QR stay hidden
        HomeFragment home = startHome();
        assertEquals(View.GONE, home.btnWheelAds.getVisibility());
        assertEquals(View.GONE, home.drawAdsQr.getVisibility());
        assertFalse(home.isShowAdsQrCode);

        // a served country, but the ad's cache has expired and the server is down
        supportedLocale();
        // This stores an old value for unit 1's entry in the place cache prefs, so the cache
        // counts as expired and the SDK must fetch again.
        RuntimeEnvironment.getApplication().getSharedPreferences("rsdk_place_cache", 0).edit().putLong("rpc_1", 1L).commit();
        // Nothing the test runs listens at this address, so the SDK's requests fail.
        System.setProperty(HttpConfig.ENDPOINT_PROPERTY, "http://127.0.0.1:1");
        Activity done;
        try {
            home = startHome();
            tap(home.btnWheelAds);
            awaitSdk();
            // the tool's done screen offers the ad too; its dialog tells of the failure
            done = Robolectric.buildActivity(DoneExtensionsActivity.class,
                    new Intent().putExtra("DoneExtensionsActivity", 3)).setup().get();
            // The tap goes to the sponsored image inside the dialog that the done screen shows.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.draweeDone));
            awaitSdk();
        } finally {
            // The endpoint is restored even if a step fails, so later tests still reach the shared
            // server.
            System.setProperty(HttpConfig.ENDPOINT_PROPERTY, server.getEndpoint());
        }
        // A failed fetch must open no browser from either screen; instead one error toast appears
        // and the home activity keeps running.
        assertEquals(null, shadowOf(home.requireActivity()).getNextStartedActivity());
        assertEquals(null, shadowOf(done).getNextStartedActivity());
        assertEquals(done.getString(R.string.text_rsdk_error), ShadowToast.getTextOfLatestToast());
        assertFalse(home.requireActivity().isFinishing());
    }

    @Test
    public void eventsAreLoggedAndUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The next assertion reads whichever file initialize leaves in tempLogFile.
        EventAgent.tempLogFile = null;
        RSDK.SingletonHolder.INSTANCE.initialize();
        awaitSdk();
        assertTrue(new String(EventAgent.readBytes(EventAgent.tempLogFile), "UTF-8").contains("\"event_id\":\"100001\""));
        // A stored report time above 0 shows that initialize recorded when it last reported.
        assertTrue(context.getSharedPreferences(EventAgent.prefsName, 0).getLong(EventAgent.lastReportTimeKey, 0) > 0);

        // a later start, more than five minutes on, sends the log
        context.getSharedPreferences(EventAgent.prefsName, 0).edit()
                .putLong(EventAgent.lastReportTimeKey, System.currentTimeMillis() - 6 * 60 * 1000).commit();
        // The lines the server already holds are counted, so get(before) is the first line of this
        // upload.
        int before = server.logLines.size();
        RSDK.SingletonHolder.INSTANCE.initialize();
        awaitSdk();
        JSONObject first = new JSONObject(server.logLines.get(before));
        assertEquals("100001", first.getString("event_id"));
        assertEquals(context.getPackageName(), first.getString("pkg"));
        assertFalse(new java.io.File(EventAgent.currLogPath).exists());
    }
}
