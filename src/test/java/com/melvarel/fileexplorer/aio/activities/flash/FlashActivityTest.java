/*
 * Exercises the flashlight screen on Robolectric's camera manager with two cameras, and reads the
 * torch state from camera "1", the only one with a flash. Each test opens the screen with a plain
 * intent and advances the main looper by fixed amounts rather than draining it, since blinking and
 * the call-state flash work through delayed posts. The first test covers the battery label,
 * switching the torch and the SOS blink timing; the other two cover the incoming-call setting
 * turned on and turned off.
 */
package com.melvarel.fileexplorer.aio.activities.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.melvarel.fileexplorer.aio.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

/**
 * Flashlight, opened as the done screen and the cleaner's shortcut open it (a plain intent). The
 * device is Robolectric's camera manager: camera "0" has no flash, camera "1" has one.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    private Application app;
    private CameraManager cameraManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets the static MyCamera.myCamera so no value carries over from an earlier test in the
        // same process.
        MyCamera.myCamera = null;
        cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_FRONT, false));
        shadowOf(cameraManager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_BACK, true));
    }

    private static CameraCharacteristics camera(int facing, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        return characteristics;
    }

    private FlashActivity open() {
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class, new Intent(app, FlashActivity.class)).setup().get();
        // idleFor advances the clock by a bounded amount, which matters where runnables post
        // themselves again, as the blink does; a full drain would not stop.
        idle(300);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A press and release on the view, past the screen's 200 ms tap guard. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(300);
    }

    private boolean torch() {
        return shadowOf(cameraManager).getTorchMode("1");
    }

    @Test
    public void powerSwitchesTheTorchAndSpeedBlinksIt() {
        FlashActivity activity = open();
        // A sticky battery broadcast with level 8, which the screen shows as "8%" in color_pin.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 8));
        idle(0);
        assertEquals("8%", activity.batteryTxt.getText().toString());
        assertEquals(app.getColor(R.color.color_pin), activity.batteryTxt.getCurrentTextColor());

        // The first press turns the torch on and starts the ripple; the second press turns it off.
        tap(activity.btnOnOff);
        assertTrue(torch());
        assertTrue(activity.wv.isRippleAnimationRunning());
        tap(activity.btnOnOff);
        assertFalse(torch());

        // After btnSos, the next power press starts a blink instead of a steady light. The tap's
        // own 300 ms leaves the torch off; 200 ms more (500 ms in all) turns it on, and it then
        // flips every 500 ms.
        tap(activity.btnSos);
        tap(activity.btnOnOff);
        assertFalse(torch());
        idle(200);
        assertTrue(torch());
        idle(500);
        assertFalse(torch());
        idle(500);
        assertTrue(torch());
    }

    @Test
    public void callSettingBlinksTheFlashWhileRinging() {
        // READ_PHONE_STATE is granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FlashActivity activity = open();
        tap(activity.btnShowDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking the row toggles its checkbox, which turns the call setting on.
        dialog.findViewById(R.id.layout_check).performClick();
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox_callstate)).isChecked());

        // While ringing the torch must be on within one second; after the idle broadcast and two
        // seconds it must be off.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        idle(1000);
        assertTrue(torch());
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        idle(2000);
        assertFalse(torch());
    }

    @Test
    public void ringingLeavesTheFlashAloneWithTheSettingOff() throws Exception {
        // No screen is opened here: the stored CHECK_CALL is false and the torch starts off, so
        // after two seconds of ringing it must still be off.
        MediaSessionCompat.putBoolean("CHECK_CALL", false);
        cameraManager.setTorchMode("1", false);
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        idle(2000);
        assertFalse(torch());
    }

    /**
     * Builds the system's phone-state broadcast carrying the given EXTRA_STATE value.
     */
    private static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }
}
