/*
 * Covers the first-start flow: TipsActivity pages through four tips with Next, hides Skip on the
 * first page and swaps Next for Start on the last, and either Start or Skip stores
 * IS_FIRST_INSTALL_APP as false and opens LoadingActivity. A second TipsActivity built in the same
 * test finds the flag cleared and forwards at once. LoadingActivity is checked separately to open
 * DocumentsActivity only after a one-second wait.
 */
package com.melvarel.fileexplorer.aio.activities.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;

import com.melvarel.fileexplorer.aio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** First start: the tips, paged by Next, left by Start or Skip; later starts go straight on. */
@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    /**
     * Builds one event at the current uptime and recycles it after dispatch; down and up are
     * separate calls so a test can check the state between them.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nextPagesThroughAllTipsAndStartOpensTheSplash() {
        TipsActivity a = Robolectric.buildActivity(TipsActivity.class).setup().get();
        // Four pages, and Skip is hidden while the first page shows.
        assertEquals(4, a.tipsAdapter.getCount());
        assertEquals(View.GONE, a.tvSkipTips.getVisibility());

        // a press alone does nothing: the page turns on release
        touch(a.tvNextTips, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper();
        assertEquals(0, a.viewPagerTips.getCurrentItem());
        touch(a.tvNextTips, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
        assertEquals(1, a.viewPagerTips.getCurrentItem());
        assertEquals(View.VISIBLE, a.tvSkipTips.getVisibility());

        // Two more taps move from page 1 to page 3, the last index of four, where Next is hidden
        // and Start is shown.
        tap(a.tvNextTips);
        tap(a.tvNextTips);
        assertEquals(3, a.viewPagerTips.getCurrentItem());
        assertEquals(View.GONE, a.tvNextTips.getVisibility());
        assertEquals(View.VISIBLE, a.tvStartTips.getVisibility());
        // Reads the title from the view of the fourth tip's fragment.
        View page = a.tipsAdapter.getItem(3).getView();
        assertEquals(a.getString(R.string.tips_four_title),
                String.valueOf(((android.widget.TextView) page.findViewById(R.id.tv_tips_title)).getText()));

        tap(a.tvStartTips);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The default is true, so only a stored false passes.
        assertFalse(MediaSessionCompat.getBoolean("IS_FIRST_INSTALL_APP", true));
    }

    @Test
    public void skipStoresTheFlagAndALaterStartGoesStraightToTheSplash() {
        TipsActivity a = Robolectric.buildActivity(TipsActivity.class).setup().get();
        tap(a.tvNextTips);
        tap(a.tvSkipTips);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Built after Skip has stored the flag, this instance finishes during setup and starts the
        // splash without showing tips.
        TipsActivity again = Robolectric.buildActivity(TipsActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Exactly one launch: the queue is empty once the splash intent has been taken.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theSplashOpensTheMainScreen() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Nothing launches before the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advances the main looper clock by one second, enough for the splash's delayed post to
        // run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(com.melvarel.fileexplorer.aio.DocumentsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
