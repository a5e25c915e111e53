/*
 * Runs each tool screen as its caller starts it, moving the main looper's clock with idle so the
 * timed steps (scans, animations, hand-offs) happen at known points. It follows the intents each
 * screen starts until DoneExtensionsActivity gets its result code. The static helpers are shared
 * with AnalyticsActivityTest and ToolsRulesTest: start builds a screen from an intent, next pops
 * and checks the intent a screen started, fromHome reaches a tool through the main screen's own
 * action, and installApp adds packages for the cleaner and cooler to find. Done codes seen here: 1
 * battery, 3 CPU cooler, 4 booster, 5 cleaner.
 */
package com.melvarel.fileexplorer.aio.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.clean.CleanActivity;
import com.melvarel.fileexplorer.aio.activities.clean.ScanningActivity;
import com.melvarel.fileexplorer.aio.activities.battery.Applying_Ultra;
import com.melvarel.fileexplorer.aio.activities.battery.BatterySaver;
import com.melvarel.fileexplorer.aio.activities.battery.Ultra_PopUp;
import com.melvarel.fileexplorer.aio.activities.cpu_cooler.DoneExtensionsActivity;
import com.melvarel.fileexplorer.aio.activities.cpu_cooler.ScannerCpuActivity;
import com.melvarel.fileexplorer.aio.activities.cpu_cooler.ScanningCpuActivity;
import com.melvarel.fileexplorer.aio.activities.flash.FlashActivity;
import com.melvarel.fileexplorer.aio.activities.phone_booster.PhoneBooster;
import com.melvarel.fileexplorer.aio.activities.qr_code.QRScanActivity;
import com.melvarel.fileexplorer.aio.dialogs.DoneActionDialog;
import com.airbnb.lottie.LottieTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Locale;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tool screens, each run as its caller starts it, through to the done screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {

    /**
     * Unlike the tap in MainScreenTest, this one does not idle the looper; callers decide when
     * queued work runs.
     */
    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due on the way;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent reaches the activity as getIntent(), so extras set by a previous screen
        // arrive as they would on a device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity a, Class<?> expected) {
        // Takes the oldest intent this activity started off its queue, so a later call sees the
        // one after it; if nothing was started, getComponent on null fails the test.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The home screen's tile action, as the main screen calls it; returns the screen it starts. */
    static Intent fromHome(Consumer<DocumentsActivity> action) {
        DocumentsActivity home = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        // The first idle(0) runs what the home screen posted while starting; the second runs what
        // the action posted, before the started intent is read.
        idle(0);
        action.accept(home);
        idle(0);
        // Null when the action started nothing; callers hand the result straight to start.
        return shadowOf(home).getNextStartedActivity();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void installApp(String packageName, int flags) {
        // This apk path has no file behind it on the test host, so an app installed this way has
        // no readable apk length.
        installApp(packageName, flags, "/data/app/" + packageName + "/base.apk");
    }

    static void installApp(String packageName, int flags, String apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Flags of 0 leave FLAG_SYSTEM clear, marking a user app.
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk;
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        info.applicationInfo.dataDir = "/data/data/" + packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Gives the package an icon so screens that list it can load one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
    }

    @Test
    public void junkCleanerScansAndEndsOnTheDoneScreen() {
        installApp("org.example.notes", 0);
        CleanActivity clean = start(CleanActivity.class, intent(CleanActivity.class));
        // After 1.5 s of looper time the size count is finished and the total reads as whole
        // megabytes.
        idle(1500);
        TextView total = clean.findViewById(R.id.maintext);
        assertTrue(total.getText().toString().matches("\\d+ MB"));
        assertEquals(View.VISIBLE, clean.findViewById(R.id.cachetext).getVisibility());

        tap(clean.findViewById(R.id.mainbutton));
        Intent scan = next(clean, ScanningActivity.class);
        // The total travels to the scan screen as an int extra, in MB, under the key
        // ScanningActivity.
        assertEquals(total.getText().toString(), scan.getIntExtra("ScanningActivity", 0) + " MB");
        ScanningActivity scanning = start(ScanningActivity.class, scan);
        idle(2000);
        // Two seconds into the scan, its list already holds items.
        assertTrue(((RecyclerView) scanning.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        // The further 12 s take the scan through to the done screen with code 5.
        idle(12000);
        assertEquals(5, next(scanning, DoneExtensionsActivity.class).getIntExtra("DoneExtensionsActivity", 0));

        CleanActivity again = start(CleanActivity.class, intent(CleanActivity.class));
        idle(1500);
        // A finished clean leaves nothing to count, so the next run shows 0 MB and the button only
        // raises the already-cleaned toast.
        assertEquals("0 MB", text(again, R.id.maintext));
        tap(again.findViewById(R.id.mainbutton));
        idle(0);
        assertEquals(again.getString(R.string.txt_clean_already), ShadowToast.getTextOfLatestToast());

        // leaving a scan early for the QR scanner: the scan's timeline opens nothing after it
        ScanningActivity left = start(ScanningActivity.class, scan);
        tap(left.findViewById(R.id.ll_scan_qr));
        // 14 s covers the 2 s plus 12 s a full scan took above, so any step the scan's timeline
        // would take has come due.
        idle(14000);
        next(left, QRScanActivity.class);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void cpuCoolerShowsTheHeatListsHotAppsAndCools() throws Exception {
        // A 5,000,000-byte file at the apk path fixes the length the cooler reads for this app;
        // ToolsRulesTest gets 21MB from 1,000,000 bytes, so the listed size moves one MB per
        // million bytes.
        File apk = File.createTempFile("game", ".apk");
        new RandomAccessFile(apk, "rw").setLength(5000000);
        installApp("org.example.game", 0, apk.getPath());
        // Sent once the screen is up: Robolectric would hand a sticky one over inside
        // registerReceiver, before the views are found, where a device posts it after onCreate.
        Intent heat = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 345);
        ScanningCpuActivity cooler = start(ScanningCpuActivity.class, fromHome(DocumentsActivity::actionCoolCpu));
        RuntimeEnvironment.getApplication().sendBroadcast(heat);
        idle(0);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 345 reads as 34.5°C, here in the
        // overheat state.
        assertEquals("34.5\u00B0C", text(cooler, R.id.batterytemp));
        assertEquals(cooler.getString(R.string.txt_overheat), text(cooler, R.id.showmain));
        // The hot-app list is a static field on ScanningCpuActivity, read directly; it holds only
        // the installed game.
        assertEquals(1, ScanningCpuActivity.apps.size());
        assertEquals("25MB", ScanningCpuActivity.apps.get(0).size);

        tap(cooler.findViewById(R.id.coolbutton));
        ScannerCpuActivity scanner = start(ScannerCpuActivity.class, next(cooler, ScannerCpuActivity.class));
        // Nine seconds of looper time carry the cooling scan to its end, which opens the done
        // screen with code 3.
        idle(9000);
        assertEquals(3, next(scanner, DoneExtensionsActivity.class).getIntExtra("DoneExtensionsActivity", 0));

        ScanningCpuActivity again = start(ScanningCpuActivity.class, intent(ScanningCpuActivity.class));
        // The same 345 reading after a finished cool is shown lower and in the normal state, so
        // something kept from that cool changes the display.
        RuntimeEnvironment.getApplication().sendBroadcast(heat);
        idle(0);
        assertEquals("25.3\u00B0C", text(again, R.id.batterytemp));
        assertEquals(again.getString(R.string.txt_normal), text(again, R.id.showmain));
    }

    @Test
    public void phoneBoosterShowsTheRamAndOptimizes() throws Exception {
        // Makes Lottie load animations on the calling thread, so the booster's animation is ready
        // when the looper is idled.
        LottieTask.EXECUTOR = Runnable::run;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1500 MiB (1500 × 1,048,576 bytes) free, as reported by the activity manager.
        memory.availMem = 1500L * 1048576L;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        PhoneBooster booster = start(PhoneBooster.class, fromHome(DocumentsActivity::actionBooster));
        String memTotal;
        // The total comes from the host's /proc/meminfo, whose first line is MemTotal in kB; for
        // example 16,384,000 kB / 1,048,576 = 15.6, shown as 16 GB.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            memTotal = reader.readLine().replaceAll("[^0-9]", "");
        }
        assertEquals(Math.round(Long.parseLong(memTotal) / 1048576.0) + " GB", text(booster, R.id.totalram));
        int percent = Integer.parseInt(text(booster, R.id.ramperct).replace("%", ""));
        // The used share is only bounded, since it depends on the host's real total.
        assertTrue(percent >= 40 && percent <= 99);

        tap(booster.findViewById(R.id.optbutton));
        // At 6 s the header has moved to the storage step, the animation shows by 10.5 s, and at
        // 13.5 s the done screen opens with code 4.
        idle(6000);
        assertEquals(booster.getString(R.string.txt_storage), text(booster, R.id.top));
        idle(4500);
        assertEquals(View.VISIBLE, booster.findViewById(R.id.layout_animationView).getVisibility());
        idle(3000);
        assertEquals(4, next(booster, DoneExtensionsActivity.class).getIntExtra("DoneExtensionsActivity", 0));

        // reopened within the ten minutes, where the digits of the locale leave the total unknown
        Locale locale = Locale.getDefault();
        // The default locale is restored in finally, so later tests format numbers as before.
        Locale.setDefault(Locale.forLanguageTag("fa"));
        try {
            PhoneBooster again = start(PhoneBooster.class, intent(PhoneBooster.class));
            assertEquals("0 GB", text(again, R.id.totalram));
            assertEquals("0%", text(again, R.id.ramperct));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void batterySaverShowsTheTimeAndAppliesUltraMode() {
        // Sticky, so the screen gets it back from registerReceiver as it starts: level 37 of a
        // scale of 100.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BatterySaver saver = start(BatterySaver.class, fromHome(DocumentsActivity::actionBattery));
        assertEquals("37%", text(saver, R.id.txt_battery_level));
        // Expected times fit 6 minutes per percent normally and 8 in ultra mode: 37 gives 222 min
        // (3h 42m) and 296 min (4h 56m).
        assertEquals("3h 42m", text(saver, R.id.txt_time_normal));
        assertEquals("4h 56m", text(saver, R.id.txt_time_ultra));

        tap(saver.findViewById(R.id.btn_ultra));
        Ultra_PopUp popUp = start(Ultra_PopUp.class, next(saver, Ultra_PopUp.class));
        // The gain is the difference, 4h 56m − 3h 42m = 1h 14m, carried unchanged to the applying
        // screen.
        assertEquals("(+1h 14m)", text(popUp, R.id.addedtime));
        idle(6000);
        // After 6 s the checklist holds all six items, the point from which Apply works.
        assertEquals(6, ((RecyclerView) popUp.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tap(popUp.findViewById(R.id.applied));
        Applying_Ultra applying = start(Applying_Ultra.class, next(popUp, Applying_Ultra.class));
        assertEquals("(+1h 14m)", text(applying, R.id.txt_extended));
        idle(5500);
        // 5.5 s of applying end on the done screen with code 1.
        assertEquals(1, next(applying, DoneExtensionsActivity.class).getIntExtra("DoneExtensionsActivity", 0));
    }

    @Test
    public void doneScreenShowsTheResultAndOpensTheOtherTools() {
        // These stored values are in place before any done screen starts; with them, the ads row
        // is expected hidden.
        MediaSessionCompat.putString("SHARF_COUNTRY_SUPPORT_RSDK", "{\"country\":[\"US\"]}");
        MediaSessionCompat.putString("CACHE_LOCALE_APP", "us");
        // Indexed by code − 1: codes 1 and 2 both name the battery tool, 3 the cooler, 4 the
        // booster and 5 the cleaner, and that same tool's tile is the one hidden.
        int[] titles = {R.string.txt_title_battery, R.string.txt_title_battery, R.string.txt_cpu_cooler,
                R.string.txt_title_booster, R.string.txt_title_clean};
        int[] hidden = {R.id.btn_battery, R.id.btn_battery, R.id.btn_cpu, R.id.btn_phone_booster, R.id.btn_clean};
        for (int code = 1; code <= 5; code++) {
            DoneExtensionsActivity done = start(DoneExtensionsActivity.class,
                    intent(DoneExtensionsActivity.class).putExtra("DoneExtensionsActivity", code));
            idle(0);
            assertEquals(done.getString(titles[code - 1]), text(done, R.id.txt_title_done));
            assertEquals(View.GONE, done.findViewById(hidden[code - 1]).getVisibility());
            assertEquals(View.GONE, done.findViewById(R.id.lnAds).getVisibility());
            // Every done screen opens a DoneActionDialog over itself.
            assertTrue(ShadowDialog.getLatestDialog() instanceof DoneActionDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // The same press and release as tap, on the latest dialog's close icon, which dismisses
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        int[] tiles = {R.id.ll_scan_qr, R.id.btn_on_off_flash, R.id.btn_clean, R.id.btn_battery, R.id.btn_cpu, R.id.btn_phone_booster};
        Class<?>[] targets = {QRScanActivity.class, FlashActivity.class, CleanActivity.class, BatterySaver.class,
                ScanningCpuActivity.class, PhoneBooster.class};
        for (int i = 0; i < tiles.length; i++) {
            // Codes 1 and 2 hide the battery tile, so that tile is tried on a code-3 screen where
            // it is shown.
            DoneExtensionsActivity done = start(DoneExtensionsActivity.class,
                    intent(DoneExtensionsActivity.class).putExtra("DoneExtensionsActivity", tiles[i] == R.id.btn_battery ? 3 : 1));
            tap(done.findViewById(tiles[i]));
            idle(0);
            next(done, targets[i]);
            // Each tile opens its tool and finishes the done screen.
            assertTrue(done.isFinishing());
        }
    }
}
