package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/** The interactive ad SDK, started by the app (DocumentsApplication), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RSDKTest {
    static AdServer server;
    final List<String> heard = new ArrayList<>();
    final RSDKInteractiveAdListener listener = new RSDKInteractiveAdListener() {
        @Override
        public void onClose() {
            heard.add("close");
        }

        @Override
        public void onLoadFailed(String error) {
            heard.add("loadFailed " + error);
        }

        @Override
        public void onShowFailed(String error) {
            heard.add("showFailed " + error);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServer(0);
        server.publish(1, "Spin the wheel");
        server.refreshMinutes = 30;
        System.setProperty(HttpConfig.ENDPOINT_PROPERTY, server.getEndpoint());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HttpConfig.ENDPOINT_PROPERTY);
        server.stop();
    }

    @Before
    public void awaitStart() throws Exception {
        awaitSdk();
    }

    /** Runs the main looper until the SDK's threads and posted callbacks are done. */
    static void awaitSdk() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolHelper.pool;
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(20)) {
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
        Map<String, String> init = requests("/sdk").get(requests("/sdk").size() - 1);
        assertEquals("rsdk-app", init.get("app_id"));
        assertNotNull(init.get("gid"));
        // both app-settings requests after the init carry the unit (the init's own lacked it)
        for (Map<String, String> request : requests("/sdk_app")) {
            assertEquals("1", request.get("unit_id"));
        }
        assertEquals(30 * 60 * 1000L, (long) CacheManager.getPlaceCache().get("strategy"));
        assertFalse(CacheManager.getPlaceCache().isExpired("1"));
        assertTrue(CacheManager.getUrlCache().get("1").startsWith(server.getEndpoint() + "/page/1?gid={gid}"));
    }

    @Test
    public void wheelTapOpensThePlacementAndCloseReachesTheApp() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RSDKInteractiveAd.instance = new RSDKInteractiveAd();
        RSDKInteractiveAd.instance.showInteractiveRSDKAd(home, listener);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RBrowserActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("param_url");
        String gid = (String) com.alrebex.tools.CacheStore.getBaseInfoMap().get("gid");
        assertTrue(url, url.startsWith(server.getEndpoint() + "/page/1?gid=" + gid + "&ip="));
        assertFalse(url, url.contains("{"));

        ActivityController<RBrowserActivity> controller = Robolectric.buildActivity(RBrowserActivity.class, intent).setup();
        RBrowserActivity browser = controller.get();
        // a required permission (phone state) is missing, so the network-state one is asked for
        assertEquals(100110, shadowOf(browser).getLastRequestedPermission().requestCode);
        WebView webView = browser.findViewById(R$id.ic_rsdk_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        ImageView gif = browser.findViewById(R$id.ic_rsdk_webview_loading_gifview);
        assertTrue(gif.getDrawable() instanceof GifDrawable);

        // the page's calls through its bridge
        RSDKJavaScriptInterface kit = (RSDKJavaScriptInterface) shadowOf(webView).getJavascriptInterface("_radsdk_inner_bridge_kit");
        assertEquals(gid, kit.getBaseInof("gid"));
        assertEquals("1", kit.getBaseInof("unit_id"));
        kit.onH5PageLoadStart();
        kit.onInteractiveShowSuccess();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, browser.findViewById(R$id.ic_rsdk_webview_loading_layer).getVisibility());
        View back = browser.findViewById(R$id.ic_rsdk_webview_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(1, (int) KeyedCounter.initialCache.get("1"));

        back.performClick();
        assertTrue(browser.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("[close]", heard.toString());
        assertEquals(21, (int) KeyedCounter.initialCache.get("1"));
    }

    @Test
    public void serverDownFailsTheLoadAndTheAppCarriesOn() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the ad's cache has expired and nothing listens any more
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("rsdk_place_cache", 0).edit().putLong("rpc_1", 1L).commit();
        System.setProperty(HttpConfig.ENDPOINT_PROPERTY, "http://127.0.0.1:1");
        try {
            new RSDKInteractiveAd().showInteractiveRSDKAd(home, listener);
            awaitSdk();
        } finally {
            System.setProperty(HttpConfig.ENDPOINT_PROPERTY, server.getEndpoint());
        }
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("loadFailed RError{msg='广告请求失败', code='ad_error_ad_in_http_request'"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void eventsAreLoggedAndUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventAgent.tempLogFile = null;
        RSDK.SingletonHolder.INSTANCE.initialize();
        awaitSdk();
        assertTrue(new String(EventAgent.readBytes(EventAgent.tempLogFile), "UTF-8").contains("\"event_id\":\"100001\""));
        assertTrue(context.getSharedPreferences(EventAgent.prefsName, 0).getLong(EventAgent.lastReportTimeKey, 0) > 0);

        // a later start, more than five minutes on, sends the log
        context.getSharedPreferences(EventAgent.prefsName, 0).edit()
                .putLong(EventAgent.lastReportTimeKey, System.currentTimeMillis() - 6 * 60 * 1000).commit();
        int before = server.logLines.size();
        RSDK.SingletonHolder.INSTANCE.initialize();
        awaitSdk();
        JSONObject first = new JSONObject(server.logLines.get(before));
        assertEquals("100001", first.getString("event_id"));
        assertEquals(context.getPackageName(), first.getString("pkg"));
        assertFalse(new java.io.File(EventAgent.currLogPath).exists());
    }
}
