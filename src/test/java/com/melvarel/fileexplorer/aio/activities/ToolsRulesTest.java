/*
 * Pins down the rules the tool screens follow, apart from their full runs. Back is ignored while a
 * scan runs, and the cooler leaves this app out and rebuilds its list rather than growing it. The
 * ultra-mode gain is an hours-and-minutes difference with a borrowed hour, Apply waits for the
 * checklist, and the booster refuses a second run inside its cooldown. It shares the ToolsJobsTest
 * helpers and moves the main looper's clock with idle to reach each timed step.
 */
package com.melvarel.fileexplorer.aio.activities;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.battery.Applying_Ultra;
import com.melvarel.fileexplorer.aio.activities.battery.BatterySaver;
import com.melvarel.fileexplorer.aio.activities.battery.Ultra_PopUp;
import com.melvarel.fileexplorer.aio.activities.clean.ScanningActivity;
import com.melvarel.fileexplorer.aio.activities.cpu_cooler.ScanningCpuActivity;
import com.melvarel.fileexplorer.aio.activities.phone_booster.PhoneBooster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.fromHome;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.idle;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.installApp;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.intent;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.next;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.start;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.tap;
import static com.melvarel.fileexplorer.aio.activities.ToolsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the tool screens rest on: when Back works, which apps count, what a cooldown allows.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsRulesTest {

    @Test
    public void scanKeepsBackOffUntilTheScanIsDone() {
        ScanningActivity scanning = start(ScanningActivity.class, intent(ScanningActivity.class));
        // Back during the scan leaves the screen open.
        scanning.onBackPressed();
        assertFalse(scanning.isFinishing());
        View done = scanning.findViewById(R.id.layout_done_scan);
        // Polls in 250 ms steps of looper time, up to 60 steps (15 s), until the done layout
        // shows; the assert after it fails if it never does.
        for (int i = 0; i < 60 && done.getVisibility() != View.VISIBLE; i++) {
            idle(250);
        }
        assertEquals(View.VISIBLE, done.getVisibility());
        // Once the done layout is visible, Back finishes the screen.
        scanning.onBackPressed();
        assertTrue(scanning.isFinishing());
    }

    @Test
    public void coolerLeavesThisAppOutOfTheHotApps() throws Exception {
        String self = RuntimeEnvironment.getApplication().getPackageName();
        // This app is not flagged as a system app, so its absence from the list cannot come from a
        // system-app filter.
        assertEquals(0, RuntimeEnvironment.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM);
        // With an icon of its own, a missing icon cannot be why it is left out either.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(self, new ColorDrawable(Color.RED));
        File apk = File.createTempFile("game", ".apk");
        // 1,000,000 bytes here is expected as 21MB, against 25MB for 5,000,000 bytes in
        // ToolsJobsTest.
        new RandomAccessFile(apk, "rw").setLength(1000000);
        installApp("org.example.game", 0, apk.getPath());
        start(ScanningCpuActivity.class, intent(ScanningCpuActivity.class));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
        idle(0);
        // Only the installed game is listed, not this app.
        assertEquals(1, ScanningCpuActivity.apps.size());
        assertEquals("21MB", ScanningCpuActivity.apps.get(0).size);
    }

    @Test
    public void coolerListsTheSameHotAppsOnEveryBatteryUpdate() {
        installApp("org.example.game", 0);
        installApp("org.example.notes", 0);
        ScanningCpuActivity cooler = start(ScanningCpuActivity.class, fromHome(DocumentsActivity::actionCoolCpu));
        // Six updates, 31.0°C to 36.0°C; after each, exactly the two installed apps must be
        // listed, so the list is replaced on each update rather than added to.
        for (int temp = 310; temp <= 360; temp += 10) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_TEMPERATURE, temp));
            idle(0);
            // temp / 10 is integer division, exact here because each temp is a multiple of 10, so
            // 310 reads as 31.0°C.
            assertEquals(temp / 10 + ".0\u00B0C", text(cooler, R.id.batterytemp));
            assertEquals(2, ((RecyclerView) cooler.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
    }

    @Test
    public void ultraGainBorrowsAnHourWhenTheUltraMinutesAreFewer() {
        // Level 45 of 100, sticky so the screen reads it at start.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BatterySaver saver = start(BatterySaver.class, fromHome(DocumentsActivity::actionBattery));
        assertEquals("4h 30m", text(saver, R.id.txt_time_normal));
        // Minutes 0 − 30 would go negative, so an hour is borrowed: 6h 0m − 4h 30m = 1h 30m, not
        // 2h −30m.
        assertEquals("6h 0m", text(saver, R.id.txt_time_ultra));
        tap(saver.findViewById(R.id.btn_ultra));
        Ultra_PopUp popUp = start(Ultra_PopUp.class, next(saver, Ultra_PopUp.class));
        assertEquals("(+1h 30m)", text(popUp, R.id.addedtime));
        idle(6000);
        tap(popUp.findViewById(R.id.applied));
        assertEquals("(+1h 30m)", text(start(Applying_Ultra.class, next(popUp, Applying_Ultra.class)), R.id.txt_extended));
    }

    @Test
    public void ultraModeWaitsForTheFullChecklistAndGainsFourHoursWithoutTimes() {
        // Started directly, with no times passed on from BatterySaver, the gain shows 4h 7m.
        Ultra_PopUp popUp = start(Ultra_PopUp.class, intent(Ultra_PopUp.class));
        assertEquals("(+4h 7m)", text(popUp, R.id.addedtime));
        // Apply is tapped before any looper time passes, while the checklist is still empty.
        tap(popUp.findViewById(R.id.applied));
        popUp.onBackPressed();
        idle(0);
        // Back at this point only shows the scanning toast: nothing starts and the screen stays
        // open.
        assertEquals(popUp.getString(R.string.txt_scanning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(popUp).getNextStartedActivity());
        assertFalse(popUp.isFinishing());
    }

    @Test
    public void boosterWithinItsCooldownDoesNotRunAgain() {
        // The stored time is ten minutes (600,000 ms) ahead of now, so the booster starts inside
        // its cooldown.
        MediaSessionCompat.putLong("PhoneBooster", System.currentTimeMillis() + 600000L);
        PhoneBooster booster = start(PhoneBooster.class, intent(PhoneBooster.class));
        tap(booster.findViewById(R.id.optbutton));
        // By 12 s a normal run would already show its animation (10.5 s in ToolsJobsTest); here
        // only the txt_speed toast appears.
        idle(12000);
        assertEquals(booster.getString(R.string.txt_speed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, booster.findViewById(R.id.layout_animationView).getVisibility());
        assertNull(shadowOf(booster).getNextStartedActivity());
    }
}
