/*
 * Checks the storage analytics screen against controlled figures: ShadowStatFs fixes the sizes of
 * internal storage and of a card, and MediaRows serves a few media rows under the media authority
 * so per-type counts and sizes are known. The first test builds the screen directly and traces
 * used space, media totals and the remainder. The second reaches it from the home menu with a card
 * present and follows View Storage through the storage screen to the internal root. Both lean on
 * the ToolsJobsTest helpers for starting screens, idling and reading views.
 */
package com.melvarel.fileexplorer.aio.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.HomeScreenTest;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.analyst.AnalyticsActivity;
import com.melvarel.fileexplorer.aio.activities.analyst.StorageActivity;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.fromHome;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.idle;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.intent;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.next;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.start;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.tap;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsActivityTest {

    /**
     * Writes one media row holding only a MIME type and a size; MediaRows keeps it under the table
     * Uri it was inserted at.
     */
    static void insert(ContentResolver resolver, Uri table, String mime, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, size);
        resolver.insert(table, values);
    }

    @Test
    public void storageAnalyticsShowsUseAndMediaSizes() {
        // 100,000 blocks with 40,000 available means 60% used, the progress value checked below.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 40000, 40000);
        // Runs AsyncTask work at once on the calling thread, so the screen's loading completes
        // within the looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers MediaRows under the media authority so the screen's MediaStore queries reach
        // the rows inserted here.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", 1000);
        insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png", 3000);
        insert(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 5000);
        insert(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg", 2000);
        // The files table holds one PDF and one PNG, yet the expected document figures are 1 file
        // and 1500 bytes, so the PNG has to be left out by the MIME filter.
        insert(resolver, MediaStore.Files.getContentUri("external"), "application/pdf", 1500);
        insert(resolver, MediaStore.Files.getContentUri("external"), "image/png", 3000);

        AnalyticsActivity analytics = start(AnalyticsActivity.class, intent(AnalyticsActivity.class));
        idle(1000);
        RootInfo root = DocumentsApplication.getRootsCache(analytics).getPrimaryRoot();
        // Used space comes from the primary root the roots cache built from the same StatFs
        // figures.
        long used = root.totalBytes - root.availableBytes;
        assertEquals(60, (int) analytics.circleProgress.getCurValues());
        assertEquals(String.format(analytics.getString(R.string.analytic_describe_main_storage),
                AppUtils.humanReadableByteCountBin(used), AppUtils.humanReadableByteCountBin(root.totalBytes)),
                analytics.circleProgress.getHintString());
        assertEquals(String.format(analytics.getString(R.string.analytic_size), 2L, AppUtils.humanReadableByteCountBin(4000)),
                text(analytics, R.id.txtSizeImage));
        assertEquals(String.format(analytics.getString(R.string.analytic_size), 1L, AppUtils.humanReadableByteCountBin(5000)),
                text(analytics, R.id.txtSizeVideo));
        assertEquals(String.format(analytics.getString(R.string.analytic_size), 1L, AppUtils.humanReadableByteCountBin(2000)),
                text(analytics, R.id.txtSizeAudio));
        assertEquals(String.format(analytics.getString(R.string.analytic_size), 1L, AppUtils.humanReadableByteCountBin(1500)),
                text(analytics, R.id.txtSizeDocument));
        // Other is used space less the media counted: 4000 + 5000 + 2000 + 1500 = 12,500 bytes.
        assertEquals(AppUtils.humanReadableByteCountBin(used - 12500), text(analytics, R.id.txtSizeOther));
        assertEquals(AppUtils.humanReadableByteCountBin(root.availableBytes), text(analytics, R.id.txtSizeAvailable));
        // With no card set up in this test, the card bar stays hidden.
        assertEquals(View.GONE, analytics.findViewById(R.id.progressSdCard).getVisibility());
    }

    @Test
    @Config(shadows = HomeScreenTest.ShadowContextWithCard.class)
    public void theMenuOpensAnalyticsWithTheCardAndViewStorageOpensTheInternalStorage() {
        // The card directory is set on the shadow before the screen starts, then given its own
        // StatFs figures.
        HomeScreenTest.ShadowContextWithCard.card = new File(Environment.getExternalStorageDirectory().getParentFile(), "card");
        // 125,000 of 500,000 blocks free leaves 375,000 used, 75%, the progress expected on the
        // card bar.
        ShadowStatFs.registerStats(HomeScreenTest.ShadowContextWithCard.card, 500_000, 125_000, 125_000);
        AnalyticsActivity analytics = start(AnalyticsActivity.class, fromHome(home -> shadowOf(home).clickMenuItem(R.id.menu_analytics)));
        assertEquals(View.VISIBLE, analytics.findViewById(R.id.progressSdCard).getVisibility());
        assertEquals(75, ((ProgressBar) analytics.findViewById(R.id.progressSdCard)).getProgress());
        assertEquals("512.0 MB free of 2.0 GB", text(analytics, R.id.txtDescribeSdCard));

        // View Storage opens StorageActivity, which in turn opens the document browser at the root
        // whose id is primary.
        tap(analytics.findViewById(R.id.btnViewStorage));
        StorageActivity storage = start(StorageActivity.class, next(analytics, StorageActivity.class));
        Intent open = next(storage, DocumentsActivity.class);
        assertEquals("primary", android.provider.DocumentsContract.getRootId(open.getData()));
    }
}
