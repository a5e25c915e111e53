/*
 * Tests the update check that CheckUpdateController runs, against an UpdateServer started per
 * test. setUp points RestClient at the server through a system property, and tearDown stops the
 * server and puts the old property value back. Each test publishes a version for the app's
 * package, or stops the server, and then reads the dialog shown. startCheck polls until the check
 * has shown a dialog or rewritten the cached answer under KEY_CACHE_APP_UPDATE, so both the online
 * and the fallback paths can be observed.
 */
package com.melvarel.fileexplorer.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.setting.SettingActivity;
import com.privoza.networklibs.core.network.RestClient;
import com.privoza.networklibs.server.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 4: the update check against the stand-in server at this machine. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
    private static final String PKG = "com.melvarel.fileexplorer.aio";
    private UpdateServer server;
    private String endpoint;

    @Before
    public void setUp() throws Exception {
        // The endpoint is read back from the server, not fixed, and the previous property value is
        // kept so tearDown can restore it.
        server = new UpdateServer(0);
        endpoint = System.getProperty(RestClient.ENDPOINT_PROPERTY);
        System.setProperty(RestClient.ENDPOINT_PROPERTY, server.getEndpoint());
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty(RestClient.ENDPOINT_PROPERTY, endpoint);
    }

    private Activity startCheck() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The cached answer is read before the check, so a change to it shows that a server reply
        // arrived even when no dialog follows.
        String cache = MediaSessionCompat.getString("KEY_CACHE_APP_UPDATE", "");
        new CheckUpdateController(activity).checkUpdate();
        // The wait is capped at five seconds from now, in case neither a dialog nor a new cache
        // value ever appears.
        long end = System.nanoTime() + 5_000_000_000L;
        while (System.nanoTime() < end && ShadowDialog.getLatestDialog() == null
                && MediaSessionCompat.getString("KEY_CACHE_APP_UPDATE", "").equals(cache)) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A short final pause and drain let callbacks posted right after the change run before the
        // test inspects the result.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Sends a down and an up event at (0,0), so the view's touch handling sees a full gesture,
     * unlike performClick, which calls only the click listener.
     */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void newerVersionShowsForcedDialogAndUpdateOpensItsLink() throws Exception {
        // A version above 19 with force on and an English text with markup; the dialog shows the
        // text with its markup removed.
        server.publish(PKG, 20, true, "<b>Faster</b> scans", "Quét nhanh hơn", "https://example.org/get");
        Activity activity = startCheck();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster scans", ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString());
        // A forced update hides the "later" button.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_later).getVisibility());
        tap(dialog.findViewById(R.id.lnUpdate));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/get", opened.getDataString());
        assertTrue("a forced update stays", dialog.isShowing());
    }

    @Test
    public void optionalUpdateWithoutLinkOpensTheStorePage() throws Exception {
        // An optional version with an empty link, so Update falls back to the store page for the
        // package.
        server.publish(PKG, 21, false, "Optional", "Tùy chọn", "");
        Activity activity = startCheck();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_later).getVisibility());
        tap(dialog.findViewById(R.id.lnUpdate));
        assertEquals("market://details?id=" + PKG, shadowOf(activity).getNextStartedActivity().getDataString());
        // An optional update closes its dialog once Update is tapped.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // Version 19 is stored in the cache but is not treated as newer, so no dialog appears;
        // versions 20 to 22 in the other tests do show one.
        server.publish(PKG, 19, true, "Same", "Same", "");
        startCheck();
        assertTrue(MediaSessionCompat.getString("KEY_CACHE_APP_UPDATE", "").contains("\"versionCode\":19"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverDownShowsNothing() throws Exception {
        // With the server stopped before the check and an empty cache, there is nothing to compare
        // and no dialog appears.
        server.stop();
        startCheck();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverDownFallsBackToTheCachedAnswer() throws Exception {
        // The cached JSON holds version 22 and forceUpdate "YES", which the check uses when the
        // server cannot be reached.
        MediaSessionCompat.putString("KEY_CACHE_APP_UPDATE", "{\"appInfo\":{\"versionCode\":22,\"forceUpdate\":\"YES\","
                + "\"updateEn\":\"Cached\",\"updateVi\":\"\",\"urlSwitch\":\"\"}}");
        server.stop();
        startCheck();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cached", ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString());
        // "YES" forces the update just as the published force flag does, so the dialog cannot be
        // cancelled.
        assertFalse("YES forces too", shadowOf(dialog).isCancelable());
    }
}
