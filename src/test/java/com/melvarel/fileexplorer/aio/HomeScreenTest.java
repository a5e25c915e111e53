package com.melvarel.fileexplorer.aio;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.melvarel.fileexplorer.aio.fragment.DirectoryFragment;
import com.melvarel.fileexplorer.aio.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, started as the splash starts it, on a storage filled by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private File storage;
    private DocumentsActivity activity;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MimeTypeMap mimes = MimeTypeMap.getSingleton();
        shadowOf(mimes).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(mimes).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(mimes).addExtensionMimeTypeMapping("pdf", "application/pdf");
        storage = Environment.getExternalStorageDirectory();
        write("DCIM/Camera/photo.jpg", 3000);
        write("Movies/clip.mp4", 5000);
        write("Documents/report.pdf", 1000);
        // 4096-byte blocks: 1,000,000 in all, 250,000 free
        ShadowStatFs.registerStats(storage, 1_000_000, 250_000, 250_000);
    }

    private void write(String path, int size) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        ActivityController<DocumentsActivity> controller = Robolectric.buildActivity(DocumentsActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> home() != null && home().mRootInfo != null);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
    }

    private HomeFragment home() {
        return shown() instanceof HomeFragment ? (HomeFragment) shown() : null;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheInternalStorageFiguresAndNoCard() {
        start();
        // 750,000 blocks used of 1,000,000
        assertEquals("3.1 GB used of 4.1 GB", text(R.id.summary));
        assertEquals("No SD card", text(R.id.summary_usb));
        assertEquals(75, home().numberProgressBar.getProgress());
    }

    @Test
    public void imageTileOpensTheImagesThenBackReturnsHome() {
        start();
        tap(activity.findViewById(R.id.btn_image_home));
        waitUntil(() -> shown() instanceof DirectoryFragment
                && ((RecyclerView) shown().getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        RecyclerView list = shown().getView().findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof HomeFragment);
    }
}
