/*
 * Tests the QR scanner with Robolectric's legacy camera and a shadow that serves picked gallery
 * images from a map keyed by Uri. The frame test builds an NV21 preview buffer by hand, drawing a
 * ZXing-encoded code in sensor orientation so that, once turned upright, it lands inside the view
 * finder, and expects ResultScanActivity to receive the decoded text. The other tests cover the
 * denied-permission path to app settings and back, and a picked image that either yields its text
 * or shows the error toast. A successful scan is read back from the ScanModel passed under
 * key_scan.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.custom.ZBarScannerViewCustom;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.ScanModel;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * QR scanner, opened as the done screen and the cleaner's shortcut open it (a plain intent). The
 * device is Robolectric's legacy camera: one back camera mounted at 90 degrees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QRScanActivityTest.PickedImages.class)
public class QRScanActivityTest {
    private Application app;

    /** The gallery: the picked image's pixels for its Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedImages {
        /**
         * Maps each Uri to its bitmap; a Uri that was never put here makes getBitmap return null.
         */
        static final Map<Uri, Bitmap> IMAGES = new HashMap<>();

        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            return IMAGES.get(uri);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // One back camera at id 0 with orientation 90, the rotation the frame test undoes when it
        // places the code.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    private QRScanActivity open() {
        return Robolectric.buildActivity(QRScanActivity.class, new Intent(app, QRScanActivity.class)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Waits for the camera thread to open the camera and hand it to the view. */
    private static void openCamera(ZBarScannerViewCustom scanner) {
        // Two loopers are drained in this order: the camera thread first, so the open runs, then
        // the main looper, so whatever the open posts back reaches the view.
        shadowOf(scanner.mCameraHandlerThread.getLooper()).idle();
        idle();
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    private static String scanned(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The target is checked before resultScan is read, so a wrong launch fails here and not on
        // the cast.
        assertEquals(ResultScanActivity.class.getName(), next.getComponent().getClassName());
        return ((ScanModel) next.getSerializableExtra("key_scan")).resultScan;
    }

    @Test
    public void previewFrameWithQrOpensItsText() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRScanActivity activity = open();
        ZBarScannerViewCustom scanner = activity.zbScanner;
        openCamera(scanner);
        // Reports surfaceChanged with the scanner's own size before any frame is fed.
        shadowOf(scanner.mPreview).getFakeSurfaceHolder().emitSurfaceChanged(0, scanner.getWidth(), scanner.getHeight());
        idle();

        // An NV21 frame whose code, turned upright as the display shows it, sits in the finder.
        Camera camera = scanner.mCameraWrapper.mCamera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane followed by a half-size chroma plane, so width *
        // height * 3 / 2 bytes; a 640x480 preview, for example, gives 307200 luma bytes and 460800
        // in all. Only the luma plane is filled with white (255).
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        Rect finder = scanner.mViewFinderView.getFramingRect();
        // in portrait the finder is three quarters as tall as it is wide
        assertEquals((int) (finder.width() * 0.75f), finder.height());
        // The code is 10 pixels smaller than the finder's height, its shorter side, so it fits
        // both ways.
        BitMatrix code = qr("https://example.org/qr", finder.height() - 10);
        // Centres the code on the finder in display coordinates.
        int left = finder.centerX() - code.getWidth() / 2;
        int top = finder.centerY() - code.getHeight() / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Dark modules become 0 in the luma plane, whose index is camera row * width +
                // camera column; with a 480-row frame, display column 0 lands on camera row 479
                // and display row r on camera column r.
                if (code.get(x, y)) {
                    // upright (left + x, top + y) comes from the camera's (top + y, height - 1 - (left + x))
                    frame[(size.height - 1 - (left + x)) * size.width + top + y] = 0;
                }
            }
        }
        // a frame that cannot be read: the one-shot callback, used up by it, is armed again
        camera.setOneShotPreviewCallback(null);
        scanner.onPreviewFrame(new byte[16], camera);
        // invokePreviewCallback fires the callback set on the camera, which exists again only
        // because the unreadable frame re-armed it.
        shadowOf(camera).invokePreviewCallback(frame);
        idle();
        assertEquals("https://example.org/qr", scanned(activity));
    }

    @Test
    public void deniedCameraLeadsToTheSettingsAndScansOnReturn() {
        QRScanActivity activity = open();
        // Without the camera permission, opening the screen requests it with request code 3333.
        assertEquals(3333, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Drops the launches made during setup, so the next started activity is the settings
        // intent.
        shadowOf(activity).clearNextStartedActivities();
        // Calls the result handler directly, as the system would after a denial; it shows an
        // AlertDialog whose positive button leads to settings.
        activity.onRequestPermissionsResult(3333, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: Uri targets this app's own details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Pause then resume, as on return from settings; with the permission now granted the
        // camera opens and the wrapper is set.
        activity.onPause();
        activity.onResume();
        openCamera(activity.zbScanner);
        assertNotNull(activity.zbScanner.mCameraWrapper);
    }

    @Test
    public void pickedImageGivesItsTextOrTheError() throws Exception {
        QRScanActivity activity = open();
        Uri withCode = Uri.parse("content://media/external/images/media/1");
        Uri without = Uri.parse("content://media/external/images/media/2");
        BitMatrix code = qr("WIFI:S:Home;T:WPA;P:secret;;", 200);
        // Each int is one ARGB pixel in row-major order: index i is column i % 200, row i / 200,
        // so i = 401 is column 1, row 2. Dark modules are opaque black, the rest opaque white.
        int[] pixels = new int[200 * 200];
        int[] blank = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = code.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
            blank[i] = 0xFFFFFFFF;
        }
        PickedImages.IMAGES.put(withCode, Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888));
        PickedImages.IMAGES.put(without, Bitmap.createBitmap(blank, 200, 200, Bitmap.Config.ARGB_8888));

        // The photo button starts a chooser for a result; the GET_CONTENT request itself is the
        // chooser's EXTRA_INTENT.
        tap(activity.rlScanPhoto);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The result goes back through the chooser intent with the content Uri as data, which the
        // shadowed getBitmap resolves from the map.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(withCode));
        assertEquals("WIFI:S:Home;T:WPA;P:secret;;", scanned(activity));

        // The blank image has no code, so a qr_error toast appears and nothing is launched.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(without));
        idle();
        assertEquals(app.getString(R.string.qr_error), ShadowToast.getTextOfLatestToast());
    }
}
