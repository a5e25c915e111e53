/*
 * Tests the app manager and the APK file list, both reached from home screen tiles after the real
 * splash-to-main-screen start. Each test fakes apps through the shadow package manager, writes
 * zero-filled files of exact sizes to external storage, and then taps views and popup menu items.
 * Results are read from started intents, toasts, files on disk and the rows the lists lay out.
 * Work that finishes on background threads is awaited by pumping the main looper in waitUntil
 * until a condition holds.
 */
package com.melvarel.fileexplorer.aio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melvarel.fileexplorer.aio.activities.clean.CleanActivity;
import com.melvarel.fileexplorer.aio.activities.intro.LoadingActivity;
import com.melvarel.fileexplorer.aio.fragment.ApkFragment;
import com.melvarel.fileexplorer.aio.fragment.DetailApkFragment;
import com.melvarel.fileexplorer.aio.fragment.HomeFragment;
import com.melvarel.fileexplorer.aio.fragment.ManageFragmentMoreApp;
import com.melvarel.fileexplorer.aio.fragment.ManagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.melvarel.fileexplorer.aio.HomeScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app manager and the APK files, opened from the home screen's tiles (the main screen as the
 * splash opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppsScreenTest {
    /**
     * The external storage root is set in setUp, and every relative path below resolves against
     * it.
     */
    private File storage;
    /**
     * Set by start; it is null until a test calls start.
     */
    private DocumentsActivity activity;

    @Before
    public void setUp() {
        // The grant comes before any activity is built, so the screens can list storage without
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Makes the missing parent folders, then writes size zero bytes, so a listed size is known
     * exactly; for example, 5000 bytes shows as "5.00 kB".
     */
    private File write(String path, int size) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Registers an installed package whose APK is the given file, so the app's size and its backup
     * copy come from that file. Flags such as FLAG_SYSTEM decide which tab the app appears in.
     */
    private void install(String packageName, String label, File apk, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds; the background work here may be slow. */
    private static void waitUntil(BooleanSupplier condition) {
        // There are at most 3000 rounds with a 10 ms park each, so the wait gives up after about
        // 30 seconds of waiting. Parking lets background threads advance between looper drains.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
        // A last drain runs callbacks posted after the final check, then the assertion fails the
        // test if the condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** From the splash, which opens the main screen. */
    private void start() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The splash starts the main screen after a delay, so one second of main looper time is
        // run before its started intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The main screen is built from the intent the splash started, so it gets the same extras
        // as a real start.
        activity = Robolectric.buildActivity(DocumentsActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The home screen counts as ready only when its mRootInfo is set, not merely when it is
        // shown.
        waitUntil(() -> shown() instanceof HomeFragment && ((HomeFragment) shown()).mRootInfo != null);
    }

    private Fragment shown() {
        // Gives whatever fragment sits in the directory container now, which changes as the test
        // moves between screens.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
    }

    private static List<View> rows(RecyclerView list) {
        // RecyclerView creates no child rows until it is measured and laid out, so it is given a
        // 1080×1920 screen. Only rows that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Throws an AssertionError naming the title when no row matches, instead of returning null.
     */
    private static View row(List<View> rows, int id, String title) {
        for (View row : rows) {
            if (title.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void choose(int menuItemId) {
        // Acts on the popup menu opened most recently, so the row's popup button must be clicked
        // just before this call.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(menuItemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the app manager's tab with this title, once listed. */
    private List<View> appsOf(String tabTitle) {
        // Only a tab whose text equals the title is selected; if none matches, the current tab
        // stays and its list is read.
        TabLayout tabs = ((ManagerFragment) shown()).tabs;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabTitle.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ManageFragmentMoreApp list = (ManageFragmentMoreApp) ((ManagerFragment) shown()).getChildFragmentManager()
                .findFragmentById(R.id.container_manager);
        // The list is empty until its adapter gets a cursor from the background query, so the wait
        // holds off until mCursor is set.
        waitUntil(() -> list.mAdapter.mCursor != null);
        return rows(list.getView().findViewById(R.id.recyclerview));
    }

    @Test
    public void appManagerListsTheAppsAndItsMenuSavesAndUninstallsCleanOpensTheCleanerAndBackLeadsHome() throws IOException {
        install("com.example.notes", "Notes", write("apps/notes.apk", 5000), 0);
        // FLAG_SYSTEM makes Phone a system app, which the test expects under "System apps" and not
        // under "Apps".
        install("com.example.phone", "Phone", write("apps/phone.apk", 100), ApplicationInfo.FLAG_SYSTEM);
        start();
        tap(activity.findViewById(R.id.btn_more_home));
        // The manager counts as ready once its three tabs exist; "Apps" must be the tab selected
        // at first.
        waitUntil(() -> shown() instanceof ManagerFragment && ((ManagerFragment) shown()).tabs.getTabCount() == 3);
        TabLayout tabs = ((ManagerFragment) shown()).tabs;
        assertEquals("Apps", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));

        List<View> apps = appsOf("Apps");
        assertFalse(apps.stream().anyMatch(row -> "Phone".equals(text(row, R.id.title))));
        View notes = row(apps, R.id.title, "Notes");
        // The size is the APK file's length shown with two decimals and a lower-case unit: 5000
        // bytes becomes "5.00 kB".
        assertEquals("5.00 kB", text(notes, R.id.size));
        assertNotNull(((android.widget.ImageView) notes.findViewById(R.id.icon_thumb)).getDrawable());
        assertTrue(row(appsOf("System apps"), R.id.title, "Phone") != null);

        // The rows are fetched again because reading the "System apps" tab swapped the list's
        // rows.
        notes = row(appsOf("Apps"), R.id.title, "Notes");
        notes.findViewById(R.id.button_popup).performClick();
        choose(R.id.menu_save);
        // Saving copies the APK to AppBackup under the package name plus ".apk"; the wait ends
        // when the copy has its full 5000 bytes and a toast has been shown.
        File saved = new File(storage, "AppBackup/com.example.notes.apk");
        waitUntil(() -> saved.length() == 5000 && ShadowToast.getLatestToast() != null);
        assertEquals(5000, saved.length());

        notes.findViewById(R.id.button_popup).performClick();
        choose(R.id.menu_info);
        // Info opens the system app details screen for the package, using a "package:" URI.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), details.getData());

        notes.findViewById(R.id.button_popup).performClick();
        choose(R.id.menu_delete);
        // Uninstall hands off to the system through ACTION_DELETE with the same "package:" URI.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), uninstall.getData());

        tap(activity.findViewById(R.id.btn_clean_manager));
        assertEquals(CleanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.ic_back_manager));
        // The manager's back button goes straight to the home fragment.
        assertTrue(shown() instanceof HomeFragment);
    }

    private List<View> apkRows() {
        return rows(shown().getView().findViewById(R.id.recyclerView_apk));
    }

    @Test
    public void apkFilesAreListedTapInstallsThroughAContentUriAndTheMenuSharesShowsAndDeletes() throws IOException {
        // There are two APKs in different folders, one of them nested, and one file of another
        // type; only the two APKs may be listed.
        write("Download/game.apk", 3000);
        write("Old/tools/editor.apk", 2000);
        write("Download/readme.txt", 10);
        start();
        tap(activity.findViewById(R.id.btn_apks_home));
        waitUntil(() -> shown() instanceof ApkFragment && ((ApkFragment) shown()).apkAdapter != null);
        List<View> rows = apkRows();
        assertEquals(2, rows.size());
        View game = row(rows, R.id.txt_name, "game.apk");
        // The APK list shows one decimal and an upper-case unit, so 3000 bytes reads "3.0 KB",
        // unlike the app manager's format.
        assertEquals("3.0 KB", text(game, R.id.txt_size));
        assertFalse(text(game, R.id.txt_date).isEmpty());

        // Tapping the row installs through a content URI with the package archive MIME type rather
        // than through a file path.
        game.findViewById(R.id.btn_click).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());

        game.findViewById(R.id.img_tap).performClick();
        choose(R.id.menu_share);
        // Share starts a chooser; the ACTION_SEND intent it wraps sits in EXTRA_INTENT and carries
        // the file as a content URI.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        game.findViewById(R.id.img_tap).performClick();
        choose(R.id.menu_info);
        // Info shows DetailApkFragment as a dialog under the "DetailFragment" tag. It is dismissed
        // and the looper drained before the next popup is opened.
        DetailApkFragment detail = (DetailApkFragment) activity.getSupportFragmentManager().findFragmentByTag("DetailFragment");
        assertEquals("game.apk", text(detail.getView(), R.id.txtFileName));
        detail.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        game.findViewById(R.id.img_tap).performClick();
        choose(R.id.menu_delete);
        // Delete removes the file from disk and its row from the list, leaving only editor.apk.
        assertFalse(new File(storage, "Download/game.apk").exists());
        assertEquals(List.of("editor.apk"), List.of(text(apkRows().get(0), R.id.txt_name)));
        assertEquals(1, apkRows().size());

        // Back from the APK list returns to the home fragment.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void deletingAnApkThatIsAlreadyGoneKeepsTheListAsItIs() throws IOException {
        File gone = write("Download/game.apk", 3000);
        write("Download/tool.apk", 2000);
        start();
        tap(activity.findViewById(R.id.btn_apks_home));
        waitUntil(() -> shown() instanceof ApkFragment && ((ApkFragment) shown()).apkAdapter != null);
        // The file is removed behind the list's back, so the list still has a row for a path that
        // no longer exists.
        gone.delete();
        row(apkRows(), R.id.txt_name, "game.apk").findViewById(R.id.img_tap).performClick();
        choose(R.id.menu_delete);
        // Deleting a file that is already gone keeps both entries, in the adapter and among the
        // laid-out rows.
        assertEquals(2, ((ApkFragment) shown()).apkAdapter.getItemCount());
        assertEquals(2, apkRows().size());
    }

    @Test
    public void leavingTheApkScreenLetsTheOtherBackgroundWorkFinish() throws IOException {
        write("Download/game.apk", 3000);
        start();
        // The latch keeps the background task running until the test releases it, so it is still
        // in progress while the APK screen opens and closes.
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        // A one-element array lets the anonymous class record completion, since it cannot assign a
        // local variable.
        boolean[] completed = new boolean[1];
        lansatix.util.ThreadUtils.getInstance().runBackground(new lansatix.util.ThreadUtils.IBackground() {
            @Override
            public void onCancel() {
            }

            @Override
            public void doingBackground() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so the thread still reports the interrupt
                    // after await is left.
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void onCompleted() {
                completed[0] = true;
            }
        });
        tap(activity.findViewById(R.id.btn_apks_home));
        waitUntil(() -> shown() instanceof ApkFragment && ((ApkFragment) shown()).apkAdapter != null);
        tap(shown().getView().findViewById(R.id.ic_back_manager));
        assertTrue(shown() instanceof HomeFragment);
        // The task is released only after the APK screen has been left; it must still reach
        // onCompleted after that.
        release.countDown();
        waitUntil(() -> completed[0]);
    }
}
