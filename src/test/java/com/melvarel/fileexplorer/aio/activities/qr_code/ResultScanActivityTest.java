/*
 * Checks that the result screen sorts scanned text into kinds and builds the matching Open intent:
 * URL, phone, email in MATMSG form, SMS, Wi-Fi, and a web search for anything else, each with its
 * own button label. It also covers the copy, share and continue actions. Each screen is started as
 * the scanner starts it, with a ScanModel under key_scan, and each kind gets a fresh activity.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.ScanModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Result screen, opened as the scanner opens it: a ScanModel under "key_scan".
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ResultScanActivity open(String text) {
        ScanModel scanModel = new ScanModel();
        scanModel.resultScan = text;
        // timeScan is set to the current time; the tests only read resultScan back from the
        // screen.
        scanModel.timeScan = System.currentTimeMillis();
        Intent intent = new Intent(app, ResultScanActivity.class).putExtra("key_scan", scanModel);
        return Robolectric.buildActivity(ResultScanActivity.class, intent).setup().get();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Drains the main looper fully, so everything the click posts has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the label for the text's kind and returns what Open sends. */
    private Intent opened(String text, int label) {
        ResultScanActivity activity = open(text);
        assertEquals(text, activity.tvResultScanTop.getText().toString());
        assertEquals(app.getString(label), activity.tvOpenIntentCollapse.getText().toString());
        // The activity started by a click on the Open row is what the caller checks.
        activity.llGoIntentCollapse.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachKindGetsItsLabelAndOpenAction() {
        Intent url = opened("www.example.org", R.string.qr_button_url);
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("http://www.example.org", url.getDataString());

        Intent phone = opened("tel:+15550100", R.string.qr_button_call);
        assertEquals(Intent.ACTION_DIAL, phone.getAction());
        assertEquals("tel:+15550100", phone.getDataString());

        // The MATMSG text is split at TO, SUB and BODY into the mailto address, the subject extra
        // and the text extra.
        Intent email = opened("MATMSG:TO:ann@example.org;SUB:Hi;BODY:See you;;", R.string.qr_button_email);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:ann@example.org", email.getDataString());
        assertEquals("Hi", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", email.getStringExtra(Intent.EXTRA_TEXT));

        // SMSTO:number:message splits at the second colon: the number goes into an smsto: Uri and
        // the message into sms_body.
        Intent sms = opened("SMSTO:+15550100:On my way", R.string.qr_button_sms);
        assertEquals("smsto:+15550100", sms.getDataString());
        assertEquals("On my way", sms.getStringExtra("sms_body"));

        // In the scanned text the password holds a backslash before the semicolon; the screen
        // unescapes it to pa;ss, copies it to the clipboard and opens Wi-Fi settings. The T field
        // comes before S here, so field order is not fixed.
        Intent wifi = opened("WIFI:T:WPA;S:Home;P:pa\\;ss;;", R.string.qr_button_wifi);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("pa;ss", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A vCard matches none of the kinds above, so Open searches the web for the whole text.
        Intent text = opened("BEGIN:VCARD\nFN:Ann\nEND:VCARD", R.string.qr_button_search);
        assertEquals(Intent.ACTION_WEB_SEARCH, text.getAction());
        assertEquals("BEGIN:VCARD\nFN:Ann\nEND:VCARD", text.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void copyShareAndContinue() throws Exception {
        ResultScanActivity activity = open("hello");
        // The kind's icon arrives through Glide's own threads.
        for (int i = 0; i < 50 && activity.ivTypeScanTop.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.ivTypeScanTop.getDrawable());
        tap(activity.llCopyURLCollapse);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(activity.llShareURLCollapse);
        // Share goes through a chooser; the ACTION_SEND is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(activity.llContinueScanCollapse);
        // Continue finishes the result screen.
        assertTrue(activity.isFinishing());
    }
}
