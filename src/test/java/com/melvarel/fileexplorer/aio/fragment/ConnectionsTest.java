/*
 * Robolectric tests open the connections screen from the main activity's menu and drive it through
 * its buttons, dialogs and popup menu. setUp picks a free port, stores it as the FTP port
 * preference, seeds external storage with a folder and a text file, then opens the screen.
 * Starting the server runs from a button click to a requested service intent, which the test
 * starts by hand and waits on until the server object exists; tearDown stops it. Saved connections
 * point at that local server and are checked through the provider's connection query and the list
 * adapter, with drain awaiting provider work first. A small raw-socket FTP client checks listing
 * and download.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.ProviderExecutor;
import com.melvarel.fileexplorer.aio.provider.CloudStorageProvider;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;
import com.melvarel.fileexplorer.aio.service.ConnectionsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The connections screen, opened from the main screen's menu: the FTP server over the internal
 * storage, saved network connections on it, and a cloud account without keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {
    private Application app;
    private DocumentsActivity activity;
    private ServiceController<ConnectionsService> service;
    /**
     * Chosen in setUp; the server and every saved connection use it.
     */
    private int port;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Binding to port 0 lets the system pick a free port, and closing the socket at the end of
        // the try frees it for the server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // commit() writes at once, so the value is stored before the screen or service reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("ftp_port", port).commit();
        File storage = Environment.getExternalStorageDirectory();
        // A folder and a file give the listings known names to look for: "Music" and "hello.txt".
        new File(storage, "Music").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(storage, "hello.txt"))) {
            out.write("hello over ftp".getBytes(StandardCharsets.US_ASCII));
        }
        activity = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        // The menu item opens the connections screen; the idle lets the fragment transaction run.
        shadowOf(activity).clickMenuItem(R.id.menu_connections);
        idle();
    }

    @After
    public void tearDown() {
        // Stops only when a test started the service and its server is still running.
        if (service != null && service.get().getServer() != null) {
            service.get().stopServer();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) {
        // generous: the first start loads the FTP server's classes on a busy machine
        for (long end = System.currentTimeMillis() + 120_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the tasks queued on a provider's executor, then runs what they posted. */
    private static void drain(String authority) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The task counts the latch down when the executor runs it; the await fails the test if
        // that takes over 30 seconds.
        ProviderExecutor.forAuthority(authority).execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        idle();
    }

    private ConnectionsFragment screen() {
        // Looked up by tag; the assertion fails if the screen is not showing.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("ConnectionsFragment");
        assertNotNull(fragment);
        return (ConnectionsFragment) fragment;
    }

    /** Starts the service the receiver asked for, as the system would, and waits for its server. */
    private void startRequestedService() {
        // Robolectric records requested services without starting them, so the queued intent is
        // taken and checked to target ConnectionsService.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ConnectionsService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1.
        service = Robolectric.buildService(ConnectionsService.class, started).create().startCommand(0, 1);
        waitUntil(() -> service.get().getServer() != null);
        idle();
    }

    private void startServerFromScreen() {
        screen().getView().findViewById(R.id.button_start_server).performClick();
        idle();
        startRequestedService();
    }

    /** One FTP exchange on a raw socket: anonymous login, then the commands given. */
    private static class Ftp implements AutoCloseable {
        final Socket socket;
        final BufferedReader in;
        final OutputStream out;

        Ftp(int port) throws IOException {
            socket = new Socket("127.0.0.1", port);
            // A 5 s read timeout makes a silent server fail the test instead of hanging it.
            socket.setSoTimeout(5000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            out = socket.getOutputStream();
            // Greeting 220, then 331 asking for a password and 230 for a completed login.
            assertTrue(reply().startsWith("220"));
            assertTrue(send("USER anonymous").startsWith("331"));
            assertTrue(send("PASS guest").startsWith("230"));
        }

        String reply() throws IOException {
            String line = in.readLine();
            // Skips continuation lines of a multi-line reply, which have '-' after the three-digit
            // code, and lines too short to hold a code, returning the final line.
            while (line.length() < 4 || line.charAt(3) == '-') {
                line = in.readLine();
            }
            return line;
        }

        String send(String command) throws IOException {
            out.write((command + "\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return reply();
        }

        /** A passive-mode transfer: the data the command sends back. */
        String transfer(String command) throws IOException {
            String pasv = send("PASV");
            // The PASV reply ends in "(h1,h2,h3,h4,p1,p2)"; the port is p1*256+p2, so 195,80 gives
            // 195*256+80 = 50000. The host numbers are ignored and loopback is used.
            String[] parts = pasv.substring(pasv.indexOf('(') + 1, pasv.indexOf(')')).split(",");
            int dataPort = Integer.parseInt(parts[4]) * 256 + Integer.parseInt(parts[5]);
            try (Socket data = new Socket("127.0.0.1", dataPort)) {
                // Written directly rather than through send() because the data connection must be
                // read between the 150 and 226 replies.
                out.write((command + "\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                assertTrue(reply().startsWith("150"));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                InputStream stream = data.getInputStream();
                // Reads until the server closes the data connection.
                for (int b = stream.read(); b != -1; b = stream.read()) {
                    bytes.write(b);
                }
                assertTrue(reply().startsWith("226"));
                return bytes.toString("US-ASCII");
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    @Test
    public void ftpServerServesTheStorageAndStopsFromItsNotification() throws Exception {
        startServerFromScreen();
        try (Ftp ftp = new Ftp(port)) {
            // The working directory is reported as the quoted root "/".
            assertTrue(ftp.send("PWD").contains("\"/\""));
            assertTrue(ftp.transfer("NLST").contains("hello.txt"));
            // RETR must return exactly the bytes written in setUp.
            assertEquals("hello over ftp", ftp.transfer("RETR hello.txt"));
        }

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polled because the notification with id 916 may be posted after the server is up.
        waitUntil(() -> shadowOf(notifications).getNotification(916) != null);
        Notification notification = shadowOf(notifications).getNotification(916);
        // The notification text carries the address with the chosen port.
        assertTrue(shadowOf(notification).getContentText().toString().contains("ftp://127.0.0.1:" + port));

        // a second start while it runs keeps the same server
        Object server = service.get().getServer();
        // Start id 2; the half-second sleep gives a second start time to act before the instance
        // is compared.
        service.startCommand(0, 2);
        Thread.sleep(500);
        assertSame(server, service.get().getServer());

        // Fires the first notification action; the test expects it to request a stop of the
        // service.
        notification.actions[0].actionIntent.send();
        idle();
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(ConnectionsService.class.getName(), stop.getComponent().getClassName());
        // The recorded stop does not destroy the service in Robolectric, so it is destroyed here.
        service.destroy();
        waitUntil(() -> service.get().getServer() == null && shadowOf(notifications).getNotification(916) == null);
        // Connecting must fail; a successful connect throws an AssertionError, which the
        // IOException catch does not handle.
        try (Socket refused = new Socket("127.0.0.1", port)) {
            throw new AssertionError("server still listening");
        } catch (IOException expected) {
            // stopped
        }
    }

    private AlertDialog openForm(Runnable opener) {
        opener.run();
        idle();
        // The form just opened is the latest dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void fill(AlertDialog form, String name, String host) {
        ((TextView) form.findViewById(R.id.name)).setText(name);
        ((TextView) form.findViewById(R.id.host)).setText(host);
        ((TextView) form.findViewById(R.id.port)).setText(Integer.toString(port));
        ((android.widget.CompoundButton) form.findViewById(R.id.anonymous)).setChecked(true);
    }

    private void save(AlertDialog form) throws Exception {
        // The positive button saves; drain waits for the provider's write to finish.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        drain(ExplorerProvider.AUTHORITY);
    }

    private int savedRows() {
        // Counts the rows stored in the saved connections table.
        try (Cursor cursor = app.getContentResolver().query(ExplorerProvider.buildConnection(), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private View row(int position) {
        RecyclerView rows = screen().getView().findViewById(R.id.recyclerview);
        // A RecyclerView creates row views only after measure and layout; the fixed 1080x1920 size
        // gives the first rows room.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(position);
    }

    @Test
    public void aSavedConnectionListsTheServersFilesInTheDirectoryScreen() throws Exception {
        startServerFromScreen();
        AlertDialog form = openForm(() -> screen().getView().findViewById(R.id.button_add_connection).performClick());
        // An empty host is refused: no row is saved.
        fill(form, "Local", "");
        save(form);
        assertEquals(0, savedRows());
        // a port past an int's range is refused the same way
        form = openForm(() -> screen().getView().findViewById(R.id.button_add_connection).performClick());
        fill(form, "Local", "127.0.0.1");
        ((TextView) form.findViewById(R.id.port)).setText("99999999999");
        save(form);
        assertEquals(0, savedRows());

        form = openForm(() -> screen().getView().findViewById(R.id.button_add_connection).performClick());
        fill(form, "Local", "127.0.0.1");
        save(form);
        // The valid form is saved and the list shows its one row.
        assertEquals(1, screen().mAdapter.getItemCount());
        assertEquals("Local", ((TextView) row(0).findViewById(android.R.id.title)).getText().toString());

        // Clicking the row opens a directory listing of the server; the wait lasts until its
        // adapter holds a cursor.
        row(0).performClick();
        idle();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_directory) instanceof DirectoryFragment
                && ((DirectoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_directory)).mAdapter.mCursor != null);
        Cursor listed = ((DirectoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_directory)).mAdapter.mCursor;
        // Rewinds to before the first row so the loop reads every name.
        listed.moveToPosition(-1);
        List<String> names = new ArrayList<>();
        while (listed.moveToNext()) {
            names.add(listed.getString(listed.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME)));
        }
        // The name list doubles as the failure message.
        assertTrue(names.toString(), names.contains("hello.txt") && names.contains("Music"));
    }

    @Test
    public void theRowMenuEditsAndDeletesAConnection() throws Exception {
        // No server runs in this test; saving, editing and deleting work without it.
        AlertDialog form = openForm(() -> screen().getView().findViewById(R.id.button_add_connection).performClick());
        fill(form, "Local", "127.0.0.1");
        save(form);

        row(0).findViewById(R.id.button_popup).performClick();
        // The popup's click listener is called directly with the Edit item.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_edit));
        idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("127.0.0.1", ((TextView) edit.findViewById(R.id.host)).getText().toString());
        ((TextView) edit.findViewById(R.id.name)).setText("Renamed");
        save(edit);
        // Still one row: the edit replaced the saved connection rather than adding another.
        assertEquals(1, savedRows());
        assertEquals("Renamed", ((TextView) row(0).findViewById(android.R.id.title)).getText().toString());

        row(0).findViewById(R.id.button_popup).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_delete));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, savedRows());
        assertEquals(0, screen().mAdapter.getItemCount());
    }

    @Test
    public void aCloudAccountWithoutKeysFailsAndSavesNothing() throws Exception {
        screen().getView().findViewById(R.id.button_add_cloud).performClick();
        idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first account type in the choice list.
        choice.getListView().performItemClick(null, 0, 0);
        // The login runs on the cloud provider's executor; once it finishes, the checks below find
        // it failed: no pending state, a toast, nothing saved and the add button still enabled.
        drain(CloudStorageProvider.AUTHORITY);
        assertFalse(activity.mPending);
        assertEquals(app.getString(R.string.cloud_login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedRows());
        assertTrue(screen().getView().findViewById(R.id.button_add_connection).isEnabled());
    }
}
