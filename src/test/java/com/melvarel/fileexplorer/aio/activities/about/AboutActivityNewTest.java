/*
 * Drives the about screen through Robolectric with real touch events: the rate row opens a
 * RateDialog whose star choice leads either to a feedback email or to the store page, and the
 * share row sends the app's store link. A single test walks the whole sequence because later steps
 * depend on the flag that earlier ones store under KEY_RATE; once a five-star rating is stored,
 * the rate row skips the dialog. A mail handler is registered first so that an ACTION_SENDTO
 * mailto intent has an activity to resolve to.
 */
package com.melvarel.fileexplorer.aio.activities.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.dialogs.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 3: about screen, rate dialog, share. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityNewTest {

    /**
     * Sends a down and then an up at (0,0), then runs the main looper, so click handlers and
     * anything they post have finished before the caller asserts.
     */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rateSendsFeedbackBelowFiveOpensTheStoreAtFiveAndShareSendsTheLink() {
        AboutActivityNew about = Robolectric.buildActivity(AboutActivityNew.class).setup().get();

        // Gives the package manager an activity whose filter matches SENDTO with the mailto scheme
        // and the default category, which the feedback step needs to resolve against.
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);

        tap(about.findViewById(R.id.ll_about_rate));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog);
        // Three stars is below five, so the dialog shows the feedback box and relabels submit with
        // rate_button_feedback.
        tap(rate.findViewById(R.id.ln_rate_three));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.edt_feedback).getVisibility());
        assertEquals(about.getString(R.string.rate_button_feedback), ((TextView) rate.findViewById(R.id.tv_submit)).getText().toString());
        ((EditText) rate.findViewById(R.id.edt_feedback)).setText("More folders");
        tap(rate.findViewById(R.id.tv_submit));
        // getNextStartedActivity removes the intent from the shadow's queue, so later calls see
        // only launches made after this one.
        Intent email = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("More folders"));
        assertFalse(rate.isShowing());
        // The default is true, so this passes only if the feedback path stored false under
        // KEY_RATE.
        assertFalse(MediaSessionCompat.getBoolean("KEY_RATE", true));

        tap(about.findViewById(R.id.ll_about_rate));
        Dialog again = ShadowDialog.getLatestDialog();
        tap(again.findViewById(R.id.ln_rate_five));
        tap(again.findViewById(R.id.tv_submit));
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
        assertTrue(MediaSessionCompat.getBoolean("KEY_RATE", false));

        tap(about.findViewById(R.id.ll_about_rate));
        // An identity check: no new dialog was created, so the latest dialog is still the
        // five-star one and the store opens directly.
        assertTrue("rated: the store opens without the dialog", ShadowDialog.getLatestDialog() == again);
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());

        tap(about.findViewById(R.id.ll_about_share));
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is checked: it must finish with ?id= and the package
        // name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + about.getPackageName()));
    }
}
