/*
 * Tests the directory screen, from the splash through the main screen into internal storage, which
 * setUp fills with known files and folders. The tests open row popup menus, multi-select rows,
 * answer dialogs and tap snackbar actions. They then check the titles the list lays out, the
 * intents started and the files left on disk. Background listing and file work is awaited through
 * HomeScreenTest.waitUntil wrapped in await. The settings tests write a preference, take the
 * activity through a stop and restart as if back from the settings, and list storage again.
 */
package com.melvarel.fileexplorer.aio;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.activities.intro.LoadingActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.NoteActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewImageActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewPdfActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.view_file.FileViewActivity;
import com.melvarel.fileexplorer.aio.common.BottomSheetFragment;
import com.melvarel.fileexplorer.aio.fragment.DirectoryFragment;
import com.melvarel.fileexplorer.aio.fragment.DirectoryRecyclerListener;
import com.melvarel.fileexplorer.aio.fragment.HomeFragment;
import com.melvarel.fileexplorer.aio.misc.FileUtils;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;
import com.google.android.material.R.id;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.melvarel.fileexplorer.aio.HomeScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The directory screen's operations, from the app's start, on a storage the test fills.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryScreenTest {
    private File storage;
    private DocumentsActivity activity;
    private ActivityController<DocumentsActivity> controller;

    /**
     * Registers the MIME types of the extensions in use, so the app can map files to types.
     * data.dat gets no mapping and .secret is a hidden name. Projects holds 3000 bytes in all
     * (2000 + 1000), which the folder size test expects.
     */
    @Before
    public void setUp() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MimeTypeMap mimes = MimeTypeMap.getSingleton();
        shadowOf(mimes).addExtensionMimeTypeMapping("txt", "text/plain");
        shadowOf(mimes).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(mimes).addExtensionMimeTypeMapping("zip", "application/zip");
        shadowOf(mimes).addExtensionMimeTypeMapping("pdf", "application/pdf");
        shadowOf(mimes).addExtensionMimeTypeMapping("doc", "application/msword");
        storage = Environment.getExternalStorageDirectory();
        write("notes.txt", 100);
        write("photo.jpg", 200);
        write("data.dat", 300);
        write(".secret", 10);
        write("Projects/plan.txt", 2000);
        write("Projects/old/draft.txt", 1000);
    }

    private void write(String path, int size) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /** From the splash to the main screen, then the internal storage from the "Locations" list. */
    private void startInStorage() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The splash starts the main screen after a delay, so one second of main looper time runs
        // before its intent is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        // The controller is kept so the settings tests can move the activity through its
        // lifecycle.
        controller = Robolectric.buildActivity(DocumentsActivity.class, main).setup();
        activity = controller.get();
        await(() -> shown() instanceof HomeFragment && ((HomeFragment) shown()).mRootInfo != null);
        // The home fragment must have its mRootInfo before the roots menu is used, and the storage
        // listing must show notes.txt before a test starts.
        pickRoot(activity.getString(R.string.root_internal_storage));
        await(() -> listed().contains("notes.txt"));
    }

    private void pickRoot(String title) {
        // The roots list replaces the fragment in the directory container, and its view is the
        // ListView itself.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_roots));
        shadowOf(Looper.getMainLooper()).idle();
        ListView roots = (ListView) shown().getView();
        for (int i = 0; i < roots.getCount(); i++) {
            // Compares the title with each item, so only an item equal to that string is clicked;
            // if none matches, nothing happens and the caller's await fails.
            if (title.equals(roots.getItemAtPosition(i))) {
                roots.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, which it must. */
    private static void await(BooleanSupplier condition) {
        // Asserts again here instead of relying on waitUntil to fail when the condition never
        // becomes true.
        waitUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
    }

    private RecyclerView list() {
        RecyclerView list = shown().getView().findViewById(R.id.recyclerview);
        // A 3000-pixel height gives room for the rows to exist as laid-out children; only rows
        // within that height are seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    private List<String> listed() {
        List<String> titles = new ArrayList<>();
        // Gives an empty list while another fragment is shown, so awaits keep polling through
        // screen changes instead of failing on a cast.
        if (shown() instanceof DirectoryFragment) {
            RecyclerView list = list();
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
            }
        }
        return titles;
    }

    private View row(String title) {
        RecyclerView list = list();
        // Uses the laid-out order; a title not shown gives index -1, and getChildAt then returns
        // null.
        return list.getChildAt(listed().indexOf(title));
    }

    /** Opens a row's menu and gives the titles of the items it shows. */
    private List<String> menuOf(String title) {
        row(title).findViewById(R.id.button_popup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped, so the lists compared in the tests are exactly what the
            // user would see for that row.
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i).getTitle().toString());
            }
        }
        return items;
    }

    private void choose(String row, int itemId) {
        menuOf(row);
        // Opens the row's popup first, then acts on it by item id, as a tap on that item would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Searches depth-first and returns the first EditText found in the view tree, or null when
        // there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the dialog now shown, presses OK, and gives the text it held before. */
    private String answer(String typed) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = editText(dialog.getWindow().getDecorView());
        // The text is read before typing so tests can check what a dialog prefills, such as a
        // rename's starting name.
        String before = text.getText().toString();
        text.setText(typed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return before;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String snackbar() {
        // The snackbar views use the ids from the material library, so a snackbar must be showing
        // or this throws.
        return ((TextView) activity.findViewById(id.snackbar_text)).getText().toString();
    }

    private void snackbarAction() {
        activity.findViewById(id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowMenusShowWhatEachDocumentAllowsAndOpenWithShareAndInfoWork() {
        startInStorage();
        // Folders offer "Add to bookmarks" and no "Open with"; text files offer "Open with" and no
        // bookmark.
        assertEquals(List.of("Open", "Share", "Rename", "Delete", "Copy", "Move", "Compress", "Add to bookmarks", "Details"),
                menuOf("Projects"));
        assertEquals(List.of("Open", "Open with", "Share", "Rename", "Delete", "Copy", "Move", "Compress", "Details"),
                menuOf("notes.txt"));

        // Cleared so the next started activity read comes from the share action and nothing
        // earlier.
        shadowOf(activity).clearNextStartedActivities();
        choose("notes.txt", R.id.menu_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        choose("notes.txt", R.id.menu_open_with);
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The type comes from the "txt" mapping registered in setUp.
        assertEquals("text/plain", view.getType());
        choose("notes.txt", R.id.menu_info);
        // Info shows a bottom sheet under the "info" tag with the file's name and absolute path.
        BottomSheetFragment info = (BottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("info");
        assertEquals("notes.txt", info.txtName.getText().toString());
        assertEquals(new File(storage, "notes.txt").getPath(), info.txtPath.getText().toString());
        choose("Projects", R.id.menu_open);
        // Opening a folder lists its children, folder first here: old, then plan.txt.
        await(() -> listed().equals(List.of("old", "plan.txt")));
    }

    @Test
    public void copyAndMovePasteIntoTheFolderShownAndAZipExtractsBack() {
        startInStorage();
        // Copy only marks the file; the paste is the snackbar action tapped after opening the
        // target folder.
        choose("notes.txt", R.id.menu_copy);
        row("Projects").performClick();
        await(() -> listed().contains("plan.txt"));
        snackbarAction();
        await(() -> listed().contains("notes.txt"));
        // A copy leaves the source, while the cut on the next steps removes it.
        assertTrue(new File(storage, "notes.txt").exists());
        activity.onBackPressed();
        await(() -> listed().contains("photo.jpg"));
        choose("photo.jpg", R.id.menu_cut);
        row("Projects").performClick();
        await(() -> listed().contains("plan.txt"));
        snackbarAction();
        await(() -> listed().contains("photo.jpg"));
        assertFalse(new File(storage, "photo.jpg").exists());

        choose("old", R.id.menu_compress);
        // Compressing Projects/old writes old.zip beside it in the folder shown.
        await(() -> listed().contains("old.zip"));
        assertTrue(menuOf("old.zip").contains("Extract"));
        FileUtils.deleteFile(new File(storage, "Projects/old"));
        choose("old.zip", R.id.menu_uncompress);
        // Extracting into Projects makes a folder named after the archive, and the archive holds
        // the "old" folder, so draft.txt lands at Projects/old/old with its 1000 bytes.
        await(() -> new File(storage, "Projects/old/old/draft.txt").length() == 1000);
    }

    @Test
    public void chosenRowsAreDeletedTogetherAfterTheConfirm() {
        startInStorage();
        // The long press starts choice mode with notes.txt, and a plain click then adds data.dat.
        row("notes.txt").performLongClick();
        row("data.dat").performClick();
        row("Projects").performLongClick();
        // Projects is long-pressed twice and survives the delete, so it ends up unselected.
        row("Projects").performLongClick();
        DirectoryFragment fragment = (DirectoryFragment) shown();
        // The action mode callback is called directly with a menu item of that id, as the action
        // bar's delete would.
        fragment.mMultiChoiceHelper.mCallback.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        await(() -> listed().equals(List.of("Projects", "photo.jpg")));
        assertFalse(new File(storage, "data.dat").exists());
        // After the delete, choice mode is over.
        assertFalse(fragment.mMultiChoiceHelper.isInChoiceMode());
    }

    @Test
    public void foldersAndFilesAreCreatedAnEmptyNameIsRefusedAndRenameKeepsATypesExtension() {
        startInStorage();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_create_dir));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty name is refused, with create_error shown in the snackbar.
        answer("");
        assertEquals(activity.getString(R.string.create_error), snackbar());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_create_dir));
        shadowOf(Looper.getMainLooper()).idle();
        answer("Music");
        await(() -> listed().contains("Music"));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_create_file));
        shadowOf(Looper.getMainLooper()).idle();
        answer("todo");
        await(() -> listed().contains("todo.txt"));
        assertTrue(new File(storage, "Music").isDirectory());

        choose("photo.jpg", R.id.menu_rename);
        // The rename dialog holds back a known type's extension ("photo" for photo.jpg), and the
        // new name gets it back ("beach" → beach.jpg).
        assertEquals("photo", answer("beach"));
        await(() -> listed().contains("beach.jpg"));
        choose("data.dat", R.id.menu_rename);
        // data.dat has no registered type, so its whole name is prefilled and the typed name is
        // taken as it is.
        assertEquals("data.dat", answer("data.txt"));
        await(() -> listed().contains("data.txt"));
    }

    /** Opens the bookmark row of this title in a home screen list. */
    private void openBookmark(RecyclerView rows, String title) {
        // Laid out at screen size so the bookmark rows exist as children; the row's
        // btn_layout_item is what opens it.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.btn_layout_item).performClick();
            }
        }
        await(() -> listed().contains("plan.txt"));
    }

    private void home() {
        activity.onBackPressed();
        // Back leads to the home fragment, and it counts as ready only once its mRootInfo is set
        // again.
        await(() -> shown() instanceof HomeFragment && ((HomeFragment) shown()).mRootInfo != null);
    }

    @Test
    public void aBookmarkedFolderShowsAtHomeAndInMoreAndLeavesFromTheRootsList() {
        startInStorage();
        // a bookmark whose path is a file, which lists no children: its rows still bind
        ContentValues file = new ContentValues();
        file.put("title", "notes.txt");
        file.put("path", new File(storage, "notes.txt").getPath());
        activity.getContentResolver().insert(ExplorerProvider.buildBookmark(), file);
        choose("Projects", R.id.menu_bookmark);
        assertEquals(activity.getString(R.string.bookmark_added), snackbar());
        home();
        // The Projects bookmark shows in the home screen's recents list and, on the next steps, in
        // the list that "View more" opens; both lead into the folder.
        openBookmark(activity.findViewById(R.id.recyclerview_Recents), "Projects");
        home();
        HomeScreenTest.tap(activity.findViewById(R.id.btn_view_more));
        openBookmark(shown().getView().findViewById(R.id.recyclerview), "Projects");

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_roots));
        shadowOf(Looper.getMainLooper()).idle();
        ListView roots = (ListView) shown().getView();
        int position = 0;
        // Stops at the first item equal to "Projects"; the bookmark must be in the roots list, or
        // the index runs past its end.
        while (!"Projects".equals(roots.getItemAtPosition(position))) {
            position++;
        }
        // A long press on a bookmark in the roots list asks to remove it, and the confirm removes
        // it.
        roots.getOnItemLongClickListener().onItemLongClick(roots, null, position, position);
        confirm();
        assertEquals(activity.getString(R.string.bookmark_removed), snackbar());
        // Only the bookmark inserted for notes.txt is left.
        assertEquals(1, activity.getContentResolver().query(ExplorerProvider.buildBookmark(), null, null, null, null).getCount());
        for (int i = 0; i < roots.getCount(); i++) {
            assertFalse("Projects".equals(roots.getItemAtPosition(i)));
        }
    }

    @Test
    public void withTheSettingsOnHiddenFilesListAndFolderRowsShowTheirSizeWhileARecycledRowDropsItsCount() {
        // Both preferences are set before the screen starts, so the first listing already shows
        // hidden files and folder sizes.
        MediaSessionCompat.putBoolean("folderSize", true);
        MediaSessionCompat.putBoolean("fileHidden", true);
        startInStorage();
        assertTrue(listed().contains(".secret"));
        // The folder's size is the total of its files, computed in the background: 2000 + 1000
        // bytes reads "3.00 kB".
        await(() -> "3.00 kB".equals(((TextView) row("Projects").findViewById(R.id.size)).getText().toString()));

        DirectoryFragment fragment = (DirectoryFragment) shown();
        RecyclerView list = list();
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row("Projects"));
        TextView size = holder.itemView.findViewById(R.id.size);
        // Binding again starts a new size count for the Projects row, and clearing the text makes
        // any late result visible.
        fragment.mAdapter.onBindViewHolder(holder, listed().indexOf("Projects"));
        size.setText("");
        // Recycling the row must drop its pending count, so after a second of looper time the text
        // is still empty.
        new DirectoryRecyclerListener(fragment).onViewRecycled(holder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", size.getText().toString());
    }

    @Test
    public void savingAnAppOffersTheBackupFolderWhichOpensWithTheApk() throws IOException {
        // The fake app's APK is a 5000-byte file on storage, so the backup's length can be
        // checked.
        write("apks/notes.apk", 5000);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = new File(storage, "apks/notes.apk").getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        startInStorage();
        pickRoot(activity.getString(R.string.root_apps));
        await(() -> listed().contains("Notes"));
        // The apps root gives app rows their own four menu items instead of the file ones.
        assertEquals(List.of("Open", "Details", "Save APK", "Uninstall"), menuOf("Notes"));
        choose("Notes", R.id.menu_save);
        // The backup runs in the background, and the wait ends once the snackbar with its action
        // is shown.
        await(() -> activity.findViewById(id.snackbar_action) != null);
        assertEquals(activity.getString(R.string.apps_backed_up), snackbar());
        snackbarAction();
        // The snackbar action opens the backup folder, whose listing shows the APK named after the
        // package.
        await(() -> listed().contains("com.example.notes.apk"));
        assertEquals(5000, new File(storage, "AppBackup/com.example.notes.apk").length());
    }

    /** The viewer a row tap starts, or the chooser's intent. */
    private Intent tapped(String title) {
        // Cleared so the intent returned belongs to this tap.
        shadowOf(activity).clearNextStartedActivities();
        row(title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTappedFileOpensTheAppsViewerOfItsKindAndOpenWithTheChooser() throws IOException {
        write("report.pdf", 100);
        write("letter.doc", 100);
        startInStorage();
        Intent note = tapped("notes.txt");
        // Text files open in NoteActivity, with the absolute path in the PATH_OPEN_IMG extra.
        assertEquals(NoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(new File(storage, "notes.txt").getPath(), note.getStringExtra("PATH_OPEN_IMG"));
        // The PDF viewer is built from the tapped intent to check that its share and info buttons
        // show.
        ViewPdfActivity pdf = Robolectric.buildActivity(ViewPdfActivity.class, tapped("report.pdf")).setup().get();
        assertEquals(View.VISIBLE, pdf.imgShare.getVisibility());
        assertEquals(View.VISIBLE, pdf.imgInfo.getVisibility());
        // A doc file, which has no viewer of its own here, goes to FileViewActivity.
        assertEquals(FileViewActivity.class.getName(), tapped("letter.doc").getComponent().getClassName());
        choose("letter.doc", R.id.menu_open_with);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        home();
        // The image tile from the home screen lists images, and a tap there opens
        // ViewImageActivity with the path in URL_OPEN_IMG.
        HomeScreenTest.tap(activity.findViewById(R.id.btn_image_home));
        await(() -> listed().contains("photo.jpg"));
        Intent image = tapped("photo.jpg");
        assertEquals(ViewImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(new File(storage, "photo.jpg").getPath(), image.getStringExtra("URL_OPEN_IMG"));
    }

    @Test
    public void aRenameOrPasteOntoATakenNameIsRefusedAndLeavesBothFiles() throws IOException {
        write("todo.txt", 50);
        write("Projects/data.dat", 30);
        startInStorage();
        choose("todo.txt", R.id.menu_rename);
        // The kept extension makes "notes" into notes.txt, which exists, so the rename is refused
        // and neither file's length changes (50 and 100 bytes).
        answer("notes");
        assertEquals(activity.getString(R.string.rename_error), snackbar());
        assertEquals(50, new File(storage, "todo.txt").length());
        assertEquals(100, new File(storage, "notes.txt").length());

        choose("notes.txt", R.id.menu_copy);
        // Pasting into the folder the copy came from clashes with the file itself, so it fails
        // with operation_error and the file keeps its 100 bytes.
        snackbarAction();
        await(() -> activity.getString(R.string.operation_error).equals(snackbar()));
        assertEquals(100, new File(storage, "notes.txt").length());
        row("notes.txt").performLongClick();
        row("data.dat").performClick();
        ((DirectoryFragment) shown()).mMultiChoiceHelper.mCallback.onActionItemClicked(null, new RoboMenuItem(R.id.menu_copy));
        row("Projects").performClick();
        await(() -> listed().contains("plan.txt"));
        snackbarAction();
        await(() -> listed().contains("notes.txt"));
        // In Projects, notes.txt is new and still arrives, but data.dat clashes with the 30-byte
        // file there, so the paste reports operation_error.
        assertEquals(activity.getString(R.string.operation_error), snackbar());
        // The clash overwrites neither file: Projects/data.dat keeps 30 bytes and the source keeps
        // 300.
        assertEquals(30, new File(storage, "Projects/data.dat").length());
        assertEquals(300, new File(storage, "data.dat").length());
    }

    /** The screen left for the settings, where the setting is turned so, and come back to. */
    private void backFromSettings(String key, boolean on) {
        MediaSessionCompat.putBoolean(key, on);
        // Pause, stop, restart and resume are what the activity goes through when the user comes
        // back from another screen, which is when it reads the changed setting.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void listStorageAgain() {
        // Lists storage again so the rows are bound anew under the changed setting.
        pickRoot(activity.getString(R.string.root_internal_storage));
        await(() -> listed().contains("notes.txt"));
    }

    @Test
    public void fileSizeSettingShowsOrHidesTheSizesOfFiles() {
        startInStorage();
        // With the setting on by default, a 100-byte file shows "100 B"; with it off, the size
        // text is empty.
        assertEquals("100 B", ((TextView) row("notes.txt").findViewById(R.id.size)).getText().toString());
        backFromSettings("fileSize", false);
        listStorageAgain();
        assertEquals("", ((TextView) row("notes.txt").findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void fileThumbnailSettingLoadsOrLeavesTheThumbnailOfAnImage() {
        startInStorage();
        // Glide sets this tag on a view it loads into, so the tag tells whether a thumbnail load
        // was started.
        assertNotNull(row("photo.jpg").findViewById(R.id.icon_thumb).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        backFromSettings("fileThumbnail", false);
        listStorageAgain();
        assertNull(row("photo.jpg").findViewById(R.id.icon_thumb).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void folderAnimationsSettingKeepsOrDropsTheRowAnimator() {
        startInStorage();
        assertNotNull(list().getItemAnimator());
        backFromSettings("folderAnimations", false);
        listStorageAgain();
        assertNull(list().getItemAnimator());
    }

    @Test
    public void recentMediaOffKeepsTheRecentsAwayWhenTheMainScreenComesBackAndOnBringsThemBack() {
        startInStorage();
        home();
        HomeFragment home = (HomeFragment) shown();
        await(() -> home.mAdapter.recentCursor != null);
        backFromSettings("recentMedia", false);
        int[] passes = {0};
        // The counter keeps the condition false for 100 passes, so the looper runs a fixed number
        // of rounds. An absence cannot be awaited, so this gives the screen time to bring the
        // recents back if it were going to.
        waitUntil(() -> ++passes[0] > 100);
        assertNull(home.mAdapter.recentCursor);
        backFromSettings("recentMedia", true);
        await(() -> home.mAdapter.recentCursor != null);
    }

}
