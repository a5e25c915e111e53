/*
 * Robolectric tests that drive the file explorer's main screen from the splash onward, over an
 * external storage that setUp fills with three files and fixed block counts. Each test calls start
 * (or builds the main activity from its own intent), then acts through helpers. tap and back run
 * the main looper after each action. waitUntil advances the clock while background loading
 * finishes. list lays out a RecyclerView so its rows exist, and listed reads the titles of the
 * directory screen once its cursor arrives. Assertions read views, fragment fields, shadows of the
 * system services and the bookmark provider.
 */
package com.melvarel.fileexplorer.aio;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.melvarel.fileexplorer.aio.fragment.DirectoryFragment;
import com.melvarel.fileexplorer.aio.activities.intro.LoadingActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewImageActivity;
import com.melvarel.fileexplorer.aio.dialogs.ExitDialog;
import com.melvarel.fileexplorer.aio.fragment.HomeFragment;
import com.melvarel.fileexplorer.aio.fragment.ManagerFragment;
import com.melvarel.fileexplorer.aio.fragment.MoreFragment;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, started from the splash, on a storage filled by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Root of the emulated external storage; write and bookmark build their paths under it.
     */
    private File storage;
    /**
     * Main activity under test; set by start or, in the root-URI test, directly.
     */
    private DocumentsActivity activity;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front; the denied-permission test revokes them
        // again before starting.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's MimeTypeMap starts with no mappings, so each extension written below is
        // given its type here.
        MimeTypeMap mimes = MimeTypeMap.getSingleton();
        shadowOf(mimes).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(mimes).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(mimes).addExtensionMimeTypeMapping("pdf", "application/pdf");
        storage = Environment.getExternalStorageDirectory();
        // Sizes are in bytes; every file holds only zero bytes.
        write("DCIM/Camera/photo.jpg", 3000);
        write("Movies/clip.mp4", 5000);
        write("Documents/report.pdf", 1000);
        // 4096-byte blocks: 1,000,000 in all, 250,000 free
        ShadowStatFs.registerStats(storage, 1_000_000, 250_000, 250_000);
    }

    /**
     * Writes a zero-filled file of size bytes at a path relative to storage, creating missing
     * folders first; an existing file is overwritten.
     */
    private void write(String path, int size) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Polls the condition up to 2000 times. Each round moves the main looper's clock 50 ms and
     * sleeps 10 ms of real time so background threads can finish, which caps the wait at 100
     * simulated seconds. It does not fail on timeout; the caller's next assertion does.
     */
    static void waitUntil(BooleanSupplier condition) {
        // the clock moves on too, for the full-screen ad's delays
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt during the sleep is turned into a test failure rather than being
                // swallowed.
                throw new AssertionError(e);
            }
        }
        // A final idle runs work the last satisfied round may have posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and an up at the same instant and point to the view itself, so touch listeners
     * see a full gesture.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // The click a view performs on the up event is posted, so it only runs once the looper
        // idles here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start on a later run: the splash, which opens the main screen. */
    private void start() {
        // The splash is built with no intent, as on a normal launch.
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // One simulated second must be enough for the splash to record its start of the main
        // activity; otherwise main is null below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(DocumentsActivity.class.getName(), main.getComponent().getClassName());
        // The main activity gets the splash's own intent, so any extras it carries reach the
        // activity.
        activity = Robolectric.buildActivity(DocumentsActivity.class, main).setup().get();
        // The home fragment's mRootInfo being set is what the other tests treat as home being
        // ready.
        waitUntil(() -> home() != null && home().mRootInfo != null);
    }

    private Fragment shown() {
        // Whatever fragment currently fills the directory container; home and directory screens
        // swap in this slot.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
    }

    private HomeFragment home() {
        // Null when another screen, such as a directory listing, is shown.
        return shown() instanceof HomeFragment ? (HomeFragment) shown() : null;
    }

    private RecyclerView list(View parent, int id) {
        RecyclerView list = parent.findViewById(id);
        // Without a measure and layout pass the RecyclerView creates no child rows, and
        // getChildCount stays zero. At 1080 by 1920 pixels only the rows that fit are created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The titles of the documents the directory screen lists, once it has loaded. */
    private List<String> listed() {
        // Waits for both the screen switch and the adapter's cursor, since the listing loads after
        // the fragment appears.
        waitUntil(() -> shown() instanceof DirectoryFragment
                && ((DirectoryFragment) shown()).mAdapter.mCursor != null);
        RecyclerView rows = list(shown().getView(), R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Titles come in child order, which is the on-screen order of the rows.
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Clicks the first laid-out row whose title matches exactly, then runs the looper so the
     * navigation completes.
     */
    private void openRow(String title) {
        RecyclerView rows = list(shown().getView(), R.id.recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Only rows that fit on the laid-out screen can be found.
        throw new AssertionError("no row " + title);
    }

    private void back() {
        // Idling afterwards lets the fragment change or dialog that back triggers finish before
        // the next assertion.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // The view must be a TextView in the activity; another type fails with a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheInternalStorageFiguresAndNoCard() {
        start();
        // 750,000 blocks used of 1,000,000
        assertEquals("3.1 GB used of 4.1 GB", text(R.id.summary));
        assertEquals("No SD card", text(R.id.summary_usb));
        // 750,000 of 1,000,000 blocks is 75 percent.
        assertEquals(75, home().numberProgressBar.getProgress());
    }

    /** A device with a memory card: the app's files folder on the card is its second one. */
    @Implements(className = "android.app.ContextImpl")
    public static class ShadowContextWithCard extends ShadowContextImpl {
        /**
         * Static, so it must be set before the activity starts, and it keeps its value between
         * tests in the same JVM.
         */
        public static File card;

        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            // The first entry is the normal app files folder; the second places the app folder
            // inside card, where the card's root can be derived from it.
            return new File[]{getExternalFilesDir(type), new File(card, "Android/data/com.melvarel.fileexplorer.aio/files")};
        }
    }

    @Test
    @Config(shadows = ShadowContextWithCard.class)
    public void cardRowShowsTheFreeSpaceOfTheCardAndOpensIt() throws IOException {
        ShadowContextWithCard.card = new File(storage.getParentFile(), "card");
        // Only the card folder is created; the Android/data path returned by the shadow is never
        // made on disk.
        new File(ShadowContextWithCard.card, "song.mp3").getParentFile().mkdirs();
        new File(ShadowContextWithCard.card, "song.mp3").createNewFile();
        // 125,000 free blocks of 4096 bytes are 512,000,000 bytes, shown as 512.0 MB, and 500,000
        // blocks are 2,048,000,000, shown as 2.0 GB.
        ShadowStatFs.registerStats(ShadowContextWithCard.card, 500_000, 125_000, 125_000);
        start();
        assertEquals("512.0 MB free of 2.0 GB", text(R.id.summary_usb));
        tap(activity.findViewById(R.id.item_home_usb));
        // The card holds only the song, so it is the one row.
        assertEquals(List.of("song.mp3"), listed());
    }

    @Test
    public void storageAndCategoryTilesOpenTheirDocumentsAndBackLeadsHome() {
        start();
        tap(activity.findViewById(R.id.btn_image_home));
        assertEquals(List.of("photo.jpg"), listed());
        back();
        tap(activity.findViewById(R.id.btn_videos_home));
        assertEquals(List.of("clip.mp4"), listed());
        back();
        tap(activity.findViewById(R.id.btn_documents_home));
        assertEquals(List.of("report.pdf"), listed());
        back();
        tap(activity.findViewById(R.id.bg_item_home));
        // The storage root also holds other entries, such as the app's own folders, so only
        // inclusion is checked.
        assertTrue(listed().containsAll(List.of("DCIM", "Documents", "Movies")));
        openRow("DCIM");
        assertEquals(List.of("Camera"), listed());
        // The first back returns from Camera's parent listing to the storage root, and the second
        // one leaves it for home.
        back();
        assertTrue(listed().contains("DCIM"));
        back();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void aTileTappedBeforeTheRootsLoadDoesNothing() {
        start();
        // Clearing the roots after start mimics taps that arrive before loading; each tile must
        // then leave home in place.
        home().mRootInfo = null;
        tap(activity.findViewById(R.id.btn_videos_home));
        tap(activity.findViewById(R.id.btn_audio_home));
        tap(activity.findViewById(R.id.btn_download_home));
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void appManagerOpensTheAppsAndViewMoreTheBookmarksWhereOneIsDeleted() throws IOException {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.notes";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Notes";
        // Adds one extra installed app with a label, so the app manager has something besides the
        // app itself.
        shadowOf(activityContext().getPackageManager()).installPackage(other);
        write("Projects/plan.txt", 10);
        // The bookmark is inserted before start so home loads it on first display.
        bookmark("Projects");
        start();

        tap(activity.findViewById(R.id.btn_more_home));
        // The manager screen fills dataRootInfo in the background; the test waits for three
        // entries before checking the screen.
        waitUntil(() -> activity.dataRootInfo.size() == 3);
        assertTrue(shown() instanceof ManagerFragment);
        back();

        tap(activity.findViewById(R.id.btn_view_more));
        assertTrue(shown() instanceof MoreFragment);
        RecyclerView rows = list(shown().getView(), R.id.recyclerview);
        View projects = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Bookmark rows expose their name in R.id.text, not R.id.title as directory rows do.
            if ("Projects".equals(((TextView) rows.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
                projects = rows.getChildAt(i);
            }
        }
        projects.findViewById(R.id.button_delete).performClick();
        // The delete button opens a popup menu, its delete item opens a confirmation dialog, and
        // its positive button performs the deletion.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Projects was the only bookmark inserted, so an empty provider query shows it was removed
        // from storage and not just from the list.
        assertEquals(0, activity.getContentResolver().query(ExplorerProvider.buildBookmark(), null, null, null, null).getCount());
        // The fragment's own data must drop the row too, not only the provider.
        assertFalse(((MoreFragment) shown()).data.stream().anyMatch(root -> "Projects".equals(root.title)));

        rows = list(shown().getView(), R.id.recyclerview);
        // The list is laid out again because the deletion changed its rows; the first remaining
        // entry must open a non-empty listing.
        rows.getChildAt(0).findViewById(R.id.btn_layout_item).performClick();
        assertTrue(listed().size() > 0);
    }

    private Context activityContext() {
        // The application context reaches the package manager and the provider before any activity
        // exists.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts a bookmark row with its display title and the folder's absolute path through the
     * app's provider URI.
     */
    private void bookmark(String folder) {
        ContentValues values = new ContentValues();
        values.put("title", folder);
        values.put("path", new File(storage, folder).getAbsolutePath());
        activityContext().getContentResolver().insert(ExplorerProvider.buildBookmark(), values);
    }

    @Test
    public void aBookmarkShowsInTheRowAndOpensAndARecentImageOpensInTheImageViewer() throws IOException {
        write("Projects/plan.txt", 10);
        bookmark("Projects");
        // A timestamp one minute ahead makes the photo the newest file, which the first-recent
        // assertion below relies on.
        new File(storage, "DCIM/Camera/photo.jpg").setLastModified(System.currentTimeMillis() + 60_000);
        start();

        // Bookmarks appear in the home screen's recents list, laid out from the activity's content
        // view.
        RecyclerView bookmarks = list(activity.findViewById(android.R.id.content), R.id.recyclerview_Recents);
        View row = null;
        for (int i = 0; i < bookmarks.getChildCount(); i++) {
            if ("Projects".equals(((TextView) bookmarks.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
                row = bookmarks.getChildAt(i);
            }
        }
        row.findViewById(R.id.btn_layout_item).performClick();
        assertEquals(List.of("plan.txt"), listed());
        back();

        // Recent files load separately from the roots, so their cursor is awaited after returning
        // home.
        waitUntil(() -> home().mAdapter.recentCursor != null);
        RecyclerView grid = list(activity.findViewById(android.R.id.content), R.id.recyclerview);
        // The recent gallery is nested in the first row of home's main grid.
        RecyclerView recents = list(grid.getChildAt(0), R.id.recyclerview_gallery);
        assertEquals("photo.jpg", ((TextView) recents.getChildAt(0).findViewById(R.id.title)).getText().toString());
        recents.getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the file's absolute path as a string extra, not as the intent's data
        // URI.
        assertEquals(new File(storage, "DCIM/Camera/photo.jpg").getAbsolutePath(), viewer.getStringExtra("URL_OPEN_IMG"));
    }

    @Test
    public void cleanRamShowsTheSpinnerStopsOtherAppsAndClosesTheSpinner() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.game";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // A second installed package gives the cleaner another app whose background processes it
        // can stop.
        shadowOf(activityContext().getPackageManager()).installPackage(other);
        start();
        tap(activity.findViewById(R.id.lnCleaner));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The ActivityManager shadow records the last package passed to killBackgroundProcesses,
        // so a non-null value means a kill happened.
        waitUntil(() -> shadowOf(am).getBackgroundPackage() != null);
        // The extra second lets the spinner's dismissal, which runs after the kills, take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(am).getBackgroundPackage());
        assertFalse(spinner.isShowing());
    }

    @Test
    public void theArrowDoublesAndRestoresThePanelAndPromoTilesOpenTheStore() {
        start();
        HomeFragment home = home();
        // heightLayout is reset before each tap so the expected heights are fixed: 300 doubles to
        // 600, then 300 is restored.
        home.heightLayout = 300;
        tap(activity.findViewById(R.id.btn_ic_anim_layout));
        // 500 ms of clock lets the height animation reach its end value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(600, activity.findViewById(R.id.layout_view).getLayoutParams().height);
        home.heightLayout = 300;
        tap(activity.findViewById(R.id.btn_ic_anim_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(300, activity.findViewById(R.id.layout_view).getLayoutParams().height);

        tap(activity.findViewById(R.id.layout_muvid));
        assertEquals("market://details?id=com.jalberia.musicvideomaker.muvid",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        start();
        // On home, back opens the exit dialog instead of finishing.
        back();
        ExitDialog exit = activity.exitDialog;
        assertTrue(exit.isShowing());
        // Cancel only hides the dialog; the activity stays open.
        tap(exit.findViewById(R.id.txtCancel));
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        back();
        // A second back must show the dialog again before exit can be tapped.
        tap(activity.exitDialog.findViewById(R.id.txtExit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRootUriInTheIntentOpensThatRoot() {
        // The URI names the external storage authority and the root id primary, bypassing the
        // splash and the home screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DocumentsActivity.class)
                .setData(android.provider.DocumentsContract.buildRootUri(
                        "com.melvarel.fileexplorer.aio.externalstorage.documents", "primary"));
        activity = Robolectric.buildActivity(DocumentsActivity.class, open).setup().get();
        assertTrue(listed().containsAll(List.of("DCIM", "Documents", "Movies")));
    }

    @Test
    public void deniedStorageOffersTheSettingsOrTheExit() {
        // Denying after setUp's grant means start meets missing permissions and shows the
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_allow_permission));
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // Clearing earlier starts means the next started activity below is the one the denial
        // dialog opens.
        shadowOf(activity).clearNextStartedActivities();
        // Feeds a denial for request code 1 straight into the activity, since no real permission
        // dialog runs.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // The flag marks that the user went to settings, so the activity can act when it resumes.
        assertTrue(activity.isGotoSettingReturn);
        // The same denial dialog stays usable here; its negative button closes the app.
        denied.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
