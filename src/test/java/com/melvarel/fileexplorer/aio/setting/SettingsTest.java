/*
 * Drives SettingActivity through simulated touches and PIN-pad clicks, then checks the default
 * SharedPreferences and the activity's static readers. The first test flips each switch on the
 * general page and on the advanced page once, and expects each stored value to become the opposite
 * of its default. The second test sets a PIN through an entry dialog and a confirm dialog. It then
 * unlocks a fresh activity with that PIN and removes the PIN. Both helpers drain the main looper
 * after acting, so dialogs and pages exist before the next lookup.
 */
package com.melvarel.fileexplorer.aio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1 and 2: the settings switches and the PIN. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Sends a down and an up event at (0,0) through dispatchTouchEvent, so the view's own touch
     * path decides the click, then runs what the click posted.
     */
    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each character must be a digit: c - '0' indexes digits, so "1234" clicks pin_1, pin_2, pin_3
     * and pin_4, and any other character would index outside the array.
     */
    static void enterPin(Dialog dialog, String pin) {
        int[] digits = {R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_5, R.id.pin_6,
                R.id.pin_7, R.id.pin_8, R.id.pin_9};
        for (char c : pin.toCharArray()) {
            dialog.findViewById(digits[c - '0']).performClick();
        }
        dialog.findViewById(R.id.pin_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachSwitchStoresItsValueWhereItsReadersReadIt() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertFalse(SettingActivity.getDisplayFileHidden(activity));
        assertTrue(SettingActivity.getDisplayAdvancedDevices(activity));

        tap(activity.findViewById(R.id.rl_setting_generals));
        assertEquals(activity.getString(R.string.settings_generals), activity.tvTitleToolbar.getText().toString());
        int[] rows = {R.id.rl_file_size, R.id.rl_folder_size, R.id.rl_file_thumb, R.id.rl_hidden_file, R.id.rl_recent_media};
        String[] keys = {"fileSize", "folderSize", "fileThumbnail", "fileHidden", "recentMedia"};
        // before holds each key's default. getBoolean with that default returns its negation only
        // if the one tap stored the flipped value; e.g. fileSize must read false after its tap.
        boolean[] before = {true, false, true, false, true};
        for (int i = 0; i < rows.length; i++) {
            tap(activity.findViewById(rows[i]));
            assertEquals(keys[i], !before[i], prefs.getBoolean(keys[i], before[i]));
        }
        assertTrue(SettingActivity.getDisplayFileHidden(activity));

        // Back returns from the general page to the list, where the advanced row can be tapped.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        tap(activity.findViewById(R.id.rl_setting_advanced));
        int[] advancedRows = {R.id.rl_display_advanced, R.id.rl_display_root_mode, R.id.rl_enable_animation};
        String[] advancedKeys = {"advancedDevices", "rootMode", "folderAnimations"};
        for (int i = 0; i < advancedRows.length; i++) {
            tap(activity.findViewById(advancedRows[i]));
            // Each advanced switch defaults to true, so reading with default true and asserting
            // false proves the tap stored false.
            assertFalse(advancedKeys[i], prefs.getBoolean(advancedKeys[i], true));
        }
        assertFalse(SettingActivity.getDisplayAdvancedDevices(activity));
    }

    @Test
    public void pinIsSetTwiceAskedAtStartAndRemovedWithThePin() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity.findViewById(R.id.rl_setting_security));
        tap(activity.findViewById(R.id.rl_enable_pin));
        tap(activity.findViewById(R.id.rl_set_pin));
        // The first dialog takes the new PIN and then opens a second one to confirm it.
        enterPin(ShadowDialog.getLatestDialog(), "1234");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A confirmation that differs keeps the confirm dialog open and stores no PIN.
        enterPin(confirm, "1243");
        assertTrue("a mismatch is refused", confirm.isShowing());
        assertFalse(SettingActivity.isPinProtected(activity));
        enterPin(confirm, "1234");
        assertFalse(confirm.isShowing());
        assertTrue(SettingActivity.checkPin(activity, "1234"));

        // A new activity shares the same default preferences, so the stored PIN applies to it.
        SettingActivity restarted = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingActivity.lockWithPin(restarted);
        Dialog lock = ShadowDialog.getLatestDialog();
        enterPin(lock, "4321");
        assertTrue("a wrong PIN keeps it locked", lock.isShowing());
        assertEquals(restarted.getString(R.string.incorrect_pin),
                ((TextView) lock.findViewById(R.id.password_instruction)).getText().toString());
        enterPin(lock, "1234");
        assertFalse(lock.isShowing());

        // With a PIN set, the same row on the first activity now opens a dialog that needs the
        // current PIN; 9999 leaves it open and the PIN in place.
        tap(activity.findViewById(R.id.rl_set_pin));
        Dialog remove = ShadowDialog.getLatestDialog();
        enterPin(remove, "9999");
        assertTrue(remove.isShowing());
        enterPin(remove, "1234");
        assertFalse(SettingActivity.isPinProtected(activity));
    }
}
