/*
 * Drives the main screen under Robolectric: each test builds DocumentsActivity through its full
 * start-up and checks what that start-up leads to. The checks cover menu items, the PIN dialog, an
 * update dialog fed by a local update server, a scheduled alarm, the storage permission dialog and
 * a roots refresh after a media mount. Storage permission is granted before the activity is built
 * in every test except the permission one, where its absence is what brings the dialog up.
 */
package com.melvarel.fileexplorer.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.activities.about.AboutActivityNew;
import com.melvarel.fileexplorer.aio.dialogs.PermissionDialog;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.setting.SettingActivity;
import com.privoza.networklibs.core.network.RestClient;
import com.privoza.networklibs.server.UpdateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the main screen starts for issue 9: menu, PIN lock, update check, reminder, permission, mounts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application shared by the helpers; permissions, preferences and system
     * services set on it are what the activity sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() carries the activity through create, start and resume, so dialogs and requests made
     * at start-up exist once this returns.
     */
    private DocumentsActivity start() {
        return Robolectric.buildActivity(DocumentsActivity.class).setup().get();
    }

    private void grantStorage() {
        // Has to run before start() to count for the start-up permission check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void tap(View v) {
        // A press and release at the view's own (0, 0); the release may post the click rather than
        // run it, so the main looper is idled afterwards.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsAndAboutOpenFromTheMenu() {
        grantStorage();
        DocumentsActivity activity = start();
        // Each getNextStartedActivity call takes the oldest started intent off the queue, so the
        // two checks see the settings screen and then the about screen in turn.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        assertEquals(AboutActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredPinIsAskedAtStartAndOnlyTheRightOneOpensTheHomeScreen() {
        grantStorage();
        // commit() writes synchronously, so the flag and the PIN are stored before start-up reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pin_enable", true).commit();
        SettingActivity.setPin(app, "2468");
        start();
        Dialog lock = ShadowDialog.getLatestDialog();
        // A wrong entry, 1 then 2 then OK, must leave the lock dialog up.
        for (int id : new int[]{R.id.pin_1, R.id.pin_2, R.id.pin_ok}) {
            lock.findViewById(id).performClick();
        }
        assertTrue(lock.isShowing());
        // The stored digits 2, 4, 6, 8 followed by OK are the entry that dismisses it.
        for (int id : new int[]{R.id.pin_2, R.id.pin_4, R.id.pin_6, R.id.pin_8, R.id.pin_ok}) {
            lock.findViewById(id).performClick();
        }
        assertFalse(lock.isShowing());
    }

    @Test
    public void theStartChecksForAnUpdateAndSchedulesTheReminder() throws Exception {
        grantStorage();
        UpdateServer server = new UpdateServer(0);
        String endpoint = System.getProperty(RestClient.ENDPOINT_PROPERTY);
        // The previous endpoint is kept so the finally block can put it back for later tests.
        System.setProperty(RestClient.ENDPOINT_PROPERTY, server.getEndpoint());
        try {
            server.publish(app.getPackageName(), 25, false, "Version 25", "Phiên bản 25", "");
            start();
            // The update answer comes from the local server outside looper time, so the loop waits
            // in wall-clock time. It sleeps 20 ms and idles the main looper each round, for up to
            // 5 s (5,000,000,000 ns), until the update dialog is the latest one.
            long end = System.nanoTime() + 5_000_000_000L;
            while (System.nanoTime() < end && !(ShadowDialog.getLatestDialog() instanceof com.melvarel.fileexplorer.aio.dialogs.CheckUpdateDialog)) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("Version 25", ((TextView) update.findViewById(R.id.txtContent)).getText().toString());
        } finally {
            // The server stops and the property is restored even when the dialog never shows, so a
            // failure here does not leave later tests pointed at a stopped server.
            server.stop();
            System.setProperty(RestClient.ENDPOINT_PROPERTY, endpoint);
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Start-up is expected to have scheduled at least one alarm with the AlarmManager.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void withoutStorageAccessThePermissionDialogAsksForIt() {
        // No grant in this test, so start-up has to show the permission dialog.
        DocumentsActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        tap(dialog.findViewById(R.id.rl_allow_permission));
        assertFalse(dialog.isShowing());
        // The tap closes the dialog and asks for storage under the dialog's own request code.
        assertEquals(PermissionDialog.REQUEST_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
        grantStorage();
        // Robolectric records the request but does not answer it, so the grant is made and the
        // result handed to the activity by hand, as the system would after the user allows.
        activity.onRequestPermissionsResult(PermissionDialog.REQUEST_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // Once storage is granted, the roots cache loads at least one root.
        assertFalse(DocumentsApplication.getRootsCache(activity).getRootsBlocking().isEmpty());
    }

    @Test
    public void aMountRefreshesTheStorageRoots() {
        grantStorage();
        start();
        // A one-element array lets the anonymous observer set a flag the test can read.
        final boolean[] changed = {false};
        // The observer's handler is on the main looper, so onChange runs only when the looper is
        // idled below; notifyForDescendants is true, so a change on any Uri under the roots Uri
        // counts.
        app.getContentResolver().registerContentObserver(DocumentsContract.buildRootsUri(DocumentsContract.AUTHORITY_STORAGE), true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changed[0] = true;
                    }
                });
        // the system hands a mount to the receivers the manifest registers for it
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/sdcard1"));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(mounted)) {
            receiver.onReceive(app, mounted);
        }
        // Runs whatever the receivers posted, and the queued observer callback, before the flag is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(changed[0]);
    }
}
