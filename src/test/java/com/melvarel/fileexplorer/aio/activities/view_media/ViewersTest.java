/*
 * Opens each media viewer the way the app does: a DocumentsActivity is set up, its openDocument
 * gets a DocumentInfo for a file the test writes under external storage, and the intent it starts,
 * once its target class is checked, is used to build the viewer. MIME types for the extensions
 * used are added in setUp, because the shadow MimeTypeMap only knows the mappings given to it, and
 * read permission is granted there so viewers can list the folder. The tests cover paging and
 * deleting images, the permission path to settings, video fullscreen, audio play and pause, text
 * notes, PDF pages, share, info and password, and the generic file screen.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;


import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.view_media.view_file.FileViewActivity;
import com.melvarel.fileexplorer.aio.common.BottomSheetFragment;
import com.melvarel.fileexplorer.aio.dialogs.InputPasswordDialog;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The viewers, each opened from the main screen (BaseActivity.openDocument) on a file the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    /**
     * A small PDF body with a catalog and a two-page tree, objects 1 to 4; each test appends its
     * own trailer, so the plain and the protected file share the same two pages.
     */
    private static final String PAGES = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n";
    /** RC4 128-bit, revision 3, user password "1234" (U computed from O, P and ID). */
    private static final String ENCRYPTED = "5 0 obj << /Filter /Standard /V 2 /R 3 /Length 128 /P -4 /O <"
            + "4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F4F> /U <"
            + "7DEC0A995847B18D8EF2B668D8B3DE6200000000000000000000000000000000> >> endobj\n"
            + "trailer << /Root 1 0 R /Encrypt 5 0 R /ID [<000102030405060708090A0B0C0D0E0F><000102030405060708090A0B0C0D0E0F>] >>\n";

    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted by default; one test denies it after it has built the intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MimeTypeMap mimes = MimeTypeMap.getSingleton();
        String[][] types = {{"png", "image/png"}, {"jpg", "image/jpeg"}, {"mp4", "video/mp4"}, {"mp3", "audio/mpeg"},
                {"txt", "text/plain"}, {"pdf", "application/pdf"}, {"doc", "application/msword"}};
        for (String[] type : types) {
            shadowOf(mimes).addExtensionMimeTypeMapping(type[0], type[1]);
        }
        // All files of a test share this folder, which the image viewer lists to page through.
        dir = new File(Environment.getExternalStorageDirectory(), "Viewers");
        dir.mkdirs();
    }

    private File write(String name, byte[] data) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * The app's start as the splash leaves it (DocumentsActivity with HomeFragment); the file, as
     * the storage provider describes it, goes through the activity's openDocument to its viewer.
     */
    private Intent viewerIntent(Class<? extends Activity> viewer, File file) {
        // Setup plus a full idle leave the home screen ready before a document is opened.
        DocumentsActivity documents = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Describes the file through the storage authority by its absolute path, as the provider
        // would, before handing it to openDocument.
        documents.openDocument(DocumentInfo.fromUri(app.getContentResolver(), DocumentsContract.AUTHORITY_STORAGE, file.getAbsolutePath()));
        Intent intent = shadowOf(documents).getNextStartedActivity();
        // Fails at once if the file's type led to the wrong viewer.
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T open(Class<T> viewer, File file) {
        return Robolectric.buildActivity(viewer, viewerIntent(viewer, file)).setup().get();
    }

    /** A touch inside the view, as MediaSessionCompat's touch helpers take it. */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageViewerPagesThroughTheFolderAndDeletes() throws IOException {
        // Two images and one text file: the viewer lists only the images, so b.jpg sits at index
        // 1.
        File a = write("a.png", new byte[]{1});
        File b = write("b.jpg", new byte[]{2});
        write("c.txt", new byte[]{3});
        ViewImageActivity activity = open(ViewImageActivity.class, b);
        assertEquals(2, activity.listData.size());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.viewImageAdapter.currentPosition);
        assertEquals("b.jpg", activity.txtTitle.getText().toString());

        // a tap on the first thumbnail pages to it
        activity.recyclerView.measure(1000, 200);
        activity.recyclerView.layout(0, 0, 1000, 200);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("a.png", activity.txtTitle.getText().toString());

        // Deleting the shown image a.png leaves one page, now b.jpg, and the viewer stays open.
        tap(activity.imgDelete);
        confirm();
        assertFalse(a.exists());
        assertEquals(1, activity.mAdapter.getCount());
        assertEquals("b.jpg", activity.txtTitle.getText().toString());
        assertFalse(activity.isFinishing());

        // Deleting the last image finishes the viewer.
        tap(activity.imgDelete);
        confirm();
        assertFalse(b.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageViewerWithoutStoragePermissionOffersTheSettings() throws IOException {
        File a = write("a.png", new byte[]{1});
        // The intent is built while the permission is still granted; only the viewer starts
        // without it, and so lists no files.
        Intent intent = viewerIntent(ViewImageActivity.class, a);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewImageActivity activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        assertEquals(0, activity.listData.size());

        // -1 is PERMISSION_DENIED; the handler's dialog offers settings and sets
        // isGotoSettingReturn, as the next assertions check.
        activity.onRequestPermissionsResult(ViewImageActivity.REQUEST_STORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        confirm();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isGotoSettingReturn);

        // allowed there: back in the viewer, the folder is read
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Resuming with isGotoSettingReturn set and the permission now granted reads the folder.
        activity.onResume();
        assertEquals(1, activity.listData.size());
    }

    @Test
    public void videoViewerPlaysTogglesFullscreenAndDeletes() throws IOException {
        // The bytes are never decoded; the shadow VideoView records the path and state it is
        // given.
        File video = write("clip.mp4", new byte[]{0, 0, 0, 24});
        ViewVideoActivity activity = open(ViewVideoActivity.class, video);
        ShadowVideoView videoView = shadowOf(activity.videoView);
        assertEquals(video.getAbsolutePath(), videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

        // The first press asks for landscape, the second for portrait again.
        activity.btnFullVideo.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.btnFullVideo.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        tap(activity.imgDelete);
        confirm();
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioViewerPlaysAndPauses() throws IOException {
        // ShadowMediaPlayer plays from the MediaInfo registered for the path's DataSource, here
        // 60000 ms long with no preparation delay, not from the file's bytes.
        File song = write("song.mp3", new byte[]{73, 68, 51});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ViewAudioActivity activity = open(ViewAudioActivity.class, song);
        assertEquals("song.mp3", activity.txtTitle.getText().toString());
        // Playback has started by the time the screen is open.
        assertTrue(activity.mediaPlayer.isPlaying());

        tap(activity.imgPlay);
        assertFalse(activity.mediaPlayer.isPlaying());
        tap(activity.imgPlay);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void noteShowsTheTextAndDeletes() throws IOException {
        // The note shows each line followed by a newline, so the last line gains a trailing one.
        File note = write("note.txt", "first line\nsecond line".getBytes(StandardCharsets.UTF_8));
        NoteActivity activity = open(NoteActivity.class, note);
        assertEquals("first line\nsecond line\n", activity.txtContent.getText().toString());

        tap(activity.imgDelete);
        confirm();
        assertFalse(note.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pdfShowsTitleAndPagesSharesAndShowsInfo() throws IOException {
        // ISO-8859-1 writes each char as one byte, so the PDF text reaches the file byte for byte.
        File pdf = write("doc.pdf", (PAGES + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        ViewPdfActivity activity = open(ViewPdfActivity.class, pdf);
        // The title shows the full path, not just the name.
        assertEquals(pdf.getAbsolutePath(), activity.txtTitle.getText().toString());
        assertEquals(2, activity.pdfView.getPageCount());

        tap(activity.imgShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a content Uri under the app's provider authority, not a file path.
        assertEquals("com.melvarel.fileexplorer.aio.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        tap(activity.imgInfo);
        // The info sheet is the only fragment, hence index 0.
        BottomSheetFragment sheet = (BottomSheetFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("doc.pdf", sheet.txtName.getText().toString());
    }

    @Test
    public void protectedPdfAsksForThePassword() throws IOException {
        // The same two pages, but the trailer marks the file encrypted, so the viewer shows the
        // password dialog and loads no pages yet.
        File pdf = write("secret.pdf", (PAGES + ENCRYPTED + "%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        ViewPdfActivity activity = open(ViewPdfActivity.class, pdf);
        InputPasswordDialog dialog = activity.inputPasswordDialog;
        assertTrue(dialog.isShowing());
        assertEquals(0, activity.pdfView.getPageCount());

        EditText password = dialog.findViewById(R.id.edtPass);
        // A wrong password keeps the dialog open and shows txtWrongPass.
        password.setText("4321");
        tap(dialog.findViewById(R.id.btn_dialog_ok));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txtWrongPass).getVisibility());
        assertTrue(dialog.isShowing());

        // The right password closes the dialog and loads both pages.
        password.setText("1234");
        tap(dialog.findViewById(R.id.btn_dialog_ok));
        assertFalse(dialog.isShowing());
        assertEquals(2, activity.pdfView.getPageCount());
    }

    @Test
    public void notAPdfShowsTheError() throws IOException {
        // Text with no PDF structure neither opens the password dialog nor loads; a txt_show_error
        // toast appears instead.
        File pdf = write("broken.pdf", "not a pdf".getBytes(StandardCharsets.ISO_8859_1));
        ViewPdfActivity activity = open(ViewPdfActivity.class, pdf);
        assertFalse(activity.inputPasswordDialog.isShowing());
        assertEquals(app.getString(R.string.txt_show_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherFileShowsItsDetailsAndOpensWithAnotherApp() throws IOException {
        // 1500 bytes are shown as 1.5 KB, one decimal place, and the type comes from the doc
        // mapping added in setUp.
        File file = write("report.doc", new byte[1500]);
        FileViewActivity activity = open(FileViewActivity.class, file);
        assertEquals("report.doc", activity.txtFileName.getText().toString());
        assertEquals("1.5 KB", activity.txtFileSize.getText().toString());
        assertEquals("application/msword", activity.txtFileType.getText().toString());

        tap(activity.btnOpenWith);
        // Open with starts a chooser; the VIEW intent inside it carries the file and the
        // application/msword type.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getAbsolutePath(), view.getData().getLastPathSegment());
        assertEquals("application/msword", view.getType());
    }
}
