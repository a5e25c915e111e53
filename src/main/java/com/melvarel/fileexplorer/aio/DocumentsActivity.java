/*
 * A root picked from home, from the roots list or from a launching intent clears the shared State
 * stack, then either shows HomeFragment or pushes the root's top folder and shows
 * DirectoryFragment; back walks the stack down, then goes home, then offers exit. mState is
 * static, is rebuilt in each onCreate, and fragments reach it through getDisplayState. A roots
 * ContentObserver, a granted storage permission and a return from settings each run
 * DocumentsRootsRefreshTask. PickRootTaskMore reads a root's document before it opens the manager.
 */
package com.melvarel.fileexplorer.aio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvarel.fileexplorer.aio.activities.about.AboutActivityNew;
import com.melvarel.fileexplorer.aio.activities.analyst.AnalyticsActivity;
import com.jalberia.libIab.BillingIapService;
import com.melvarel.fileexplorer.aio.dialogs.ExitDialog;
import com.melvarel.fileexplorer.aio.dialogs.PermissionDialog;
import com.melvarel.fileexplorer.aio.fragment.ConnectionsFragment;
import com.melvarel.fileexplorer.aio.fragment.DirectoryFragment;
import com.melvarel.fileexplorer.aio.fragment.HomeBatterySaverAdListener;
import com.melvarel.fileexplorer.aio.fragment.HomeBoosterAdListener;
import com.melvarel.fileexplorer.aio.fragment.HomeCpuCoolerAdListener;
import com.melvarel.fileexplorer.aio.fragment.HomeFragment;
import com.melvarel.fileexplorer.aio.fragment.HomeInternalStorageAdListener;
import com.melvarel.fileexplorer.aio.fragment.HomeMoreAdListener;
import com.melvarel.fileexplorer.aio.fragment.ManageFragmentMoreApp;
import com.melvarel.fileexplorer.aio.fragment.ManagerFragment;
import com.melvarel.fileexplorer.aio.fragment.RootsFragment;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.ProviderExecutor;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.notification.NotificationHelper;
import com.melvarel.fileexplorer.aio.setting.SettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The main screen: the home screen, and the roots and folders opened from it, in
 * container_directory.
 */
public class DocumentsActivity extends BaseActivity {
    /**
     * Taken from PermissionDialog so that the two agree; onRequestPermissionsResult acts only on
     * this code.
     */
    private static final int REQUEST_STORAGE = PermissionDialog.REQUEST_STORAGE;

    /**
     * Static, so it outlives this instance and each onCreate replaces it; it must exist before
     * onRootPicked or getCurrentDirectory runs.
     */
    public static State mState;
    public boolean isRecent;
    public boolean isMoreFragment;
    public boolean isGotoSettingReturn;
    /**
     * PickRootTaskMore appends to this list and to dataRootInfo in the same step, so the same
     * index in both lists belongs to one opened root.
     */
    public ArrayList<DocumentInfo> dataMore = new ArrayList<>();
    public ArrayList<RootInfo> dataRootInfo = new ArrayList<>();
    public RootsCache mRoots;
    public RootInfo currentRoot;
    public ExitDialog exitDialog;
    /**
     * Kept so that onDestroy can unregister the same observer that onCreate registered.
     */
    private ContentObserver mRootsObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        // this screen offers the remove-ads purchase; one already made turns its ads off
        BillingIapService.getInstance().attach(this);
        mRoots = DocumentsApplication.getRootsCache(this);
        // Created before showHome and openRootOf because onRootPicked clears mState.stack; a State
        // left from an earlier instance is dropped here.
        mState = new State();
        mState.action = State.ACTION_BROWSE;
        currentRoot = mRoots.mHomeRoot;
        // A fresh start shows home and then, if the launching intent names a root, replaces home
        // with that root's folder.
        if (savedInstanceState == null) {
            showHome();
            openRootOf(getIntent());
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.container_directory) instanceof HomeFragment)) {
            // the opened folders are not kept: a recreated screen starts at home
            showHome();
        }

        // a mount, a new bookmark or cleaned processes change the roots: refresh them
        mRootsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            // Runs on the main thread because the observer's Handler uses the main looper.
            @Override
            public void onChange(boolean selfChange) {
                new DocumentsRootsRefreshTask(DocumentsActivity.this).run();
            }
        };
        // notifyForDescendants is true, so a change to any Uri under either roots Uri also calls
        // onChange.
        for (String authority : new String[]{DocumentsContract.AUTHORITY_STORAGE, DocumentsContract.AUTHORITY_APPS}) {
            getContentResolver().registerContentObserver(DocumentsContract.buildRootsUri(authority), true, mRootsObserver);
        }

        // Runtime permissions exist only from Android 6; on older versions the check is skipped
        // and no dialog shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new PermissionDialog(this).show();
        }
        // a stored PIN is asked before the home screen; the update check and the daily reminder
        // start with the main screen
        SettingActivity.lockWithPin(this);
        new CheckUpdateController(this).checkUpdate();
        NotificationHelper.checkShowNotification();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that reaches this running screen may also name a root to open; one that
        // doesn't leaves the screen as it is.
        openRootOf(intent);
    }

    /**
     * An intent whose data is a root's Uri (content://authority/root/ID), as the FTP notification
     * sends, opens that root.
     */
    private void openRootOf(Intent intent) {
        Uri data = intent.getData();
        List<String> path = data != null ? data.getPathSegments() : null;
        if (path == null || path.size() != 2 || !"root".equals(path.get(0))) {
            return;
        }
        // The first root whose authority and rootId both equal the Uri's is opened; when none
        // matches, nothing happens.
        for (RootInfo root : mRoots.getRootsBlocking()) {
            if (data.getAuthority().equals(root.authority) && path.get(1).equals(root.rootId)) {
                onRootPicked(root, "intent");
                return;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_documents, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; any other id goes to the superclass.
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_about) {
            startActivity(new Intent(this, AboutActivityNew.class));
            return true;
        } else if (item.getItemId() == R.id.menu_remove_ads) {
            BillingIapService.getInstance().purchaseRemoveAds();
            return true;
        } else if (item.getItemId() == R.id.menu_connections) {
            ConnectionsFragment.show(getSupportFragmentManager());
            return true;
        } else if (item.getItemId() == R.id.menu_analytics) {
            startActivity(new Intent(this, AnalyticsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_roots) {
            RootsFragment.show(getSupportFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // Only the first result is read; an empty array, as when the request is interrupted,
        // counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new DocumentsRootsRefreshTask(this).run();
        } else {
            // Not cancelable, so the user must choose between opening settings and exiting.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.storage_permission_denied)
                    .setCancelable(false)
                    .setPositiveButton(R.string.open_settings, new DocumentsSettingsClickListener(this, this))
                    .setNegativeButton(R.string.exit, new DocumentsFinishClickListener(this))
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // the General settings, as they are now
        mState.showSize = MediaSessionCompat.getBoolean("fileSize", true);
        mState.showThumbnail = MediaSessionCompat.getBoolean("fileThumbnail", true);
        // Cleared before the refresh, so one return from settings refreshes the roots once.
        if (isGotoSettingReturn) {
            isGotoSettingReturn = false;
            new DocumentsRootsRefreshTask(this).run();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that the resolver stops calling back into a
        // destroyed screen.
        getContentResolver().unregisterContentObserver(mRootsObserver);
        super.onDestroy();
    }

    @Override
    public State getDisplayState() {
        return mState;
    }

    @Override
    public DocumentInfo getCurrentDirectory() {
        // peek gives null when the stack is empty, as on the home screen, where onRootPicked
        // leaves it cleared.
        return mState.stack.peek();
    }

    /**
     * The serial executor of the current root's provider (the home screen has one of its own).
     */
    public Executor getCurrentExecutor() {
        return ProviderExecutor.forAuthority(currentRoot != null ? currentRoot.authority : null);
    }

    private HomeFragment getHomeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_directory);
        // Null when the container holds another fragment or none; the action methods pass that
        // null on.
        return fragment instanceof HomeFragment ? (HomeFragment) fragment : null;
    }

    private void showHome() {
        FragmentManager fm = getSupportFragmentManager();
        // Empties the whole back stack at once, so no back-stacked screen comes back over the new
        // one; isMoreFragment is reset with it.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        isMoreFragment = false;
        // commitAllowingStateLoss lets the swap run even after state was saved, for example when a
        // task finishes late, but then the swap is not restored.
        fm.beginTransaction().replace(R.id.container_directory, new HomeFragment()).commitAllowingStateLoss();
    }

    private void showDirectory() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        isMoreFragment = false;
        // Same clearing as showHome; the new DirectoryFragment is created after onRootPicked has
        // pushed the folder.
        fm.beginTransaction().replace(R.id.container_directory, new DirectoryFragment()).commitAllowingStateLoss();
    }

    /**
     * Opens a root: the home screen, or the list of the root's documents.
     */
    public void onRootPicked(RootInfo root, String eventLog) {
        // A null root is ignored and leaves the current root, title and stack as they were.
        if (root == null) {
            return;
        }
        currentRoot = root;
        rootTitle = root.title;
        isRecent = false;
        // Cleared first, so home ends with an empty stack and any other root with exactly one
        // entry.
        mState.stack.clear();
        if (root.isHome()) {
            showHome();
            return;
        }
        // The root's top folder is built from the root's own fields rather than read from its
        // provider, and it is typed as a directory.
        DocumentInfo doc = new DocumentInfo();
        doc.authority = root.authority;
        doc.documentId = root.documentId;
        doc.displayName = root.title;
        doc.path = root.path;
        doc.mimeType = android.provider.DocumentsContract.Document.MIME_TYPE_DIR;
        mState.stack.push(doc);
        showDirectory();
    }

    /**
     * Opens a root, as the roots list and the backup snackbar's action do.
     */
    public void onRootPicked(RootInfo root, boolean closeDrawer) {
        // Opens the root the same way as the other form, labelled "roots".
        onRootPicked(root, "roots");
    }

    /**
     * The folder the app manager saves APKs into, as a root of the storage provider.
     */
    public RootInfo getAppsBackupRoot() {
        RootInfo root = new RootInfo();
        root.authority = DocumentsContract.AUTHORITY_STORAGE;
        root.title = ManageFragmentMoreApp.BACKUP_FOLDER;
        // path and documentId are both the absolute path of the backup folder under external
        // storage; deriveFields runs after all the fields are set, so it sees them.
        root.path = root.documentId = new File(Environment.getExternalStorageDirectory(), root.title).getAbsolutePath();
        root.deriveFields();
        return root;
    }

    /**
     * Reads a root's top document from its provider, then opens the app manager on it; each root
     * opened so is kept in dataRootInfo and its document in dataMore.
     */
    public class PickRootTaskMore extends AsyncTask<Void, Void, DocumentInfo> {
        private final RootInfo mRoot;

        public PickRootTaskMore(RootInfo root) {
            mRoot = root;
        }

        @Override
        protected DocumentInfo doInBackground(Void... params) {
            // Looks up the root's top document through the content resolver; a null result makes
            // onPostExecute return.
            return DocumentInfo.fromUri(getContentResolver(), mRoot.authority, mRoot.documentId);
        }

        @Override
        protected void onPostExecute(DocumentInfo doc) {
            // Nothing changes when the document wasn't found or when Utils.isActivityAlive reports
            // the screen gone, so a late result can't touch a closed screen.
            if (doc == null || !Utils.isActivityAlive(DocumentsActivity.this)) {
                return;
            }
            dataRootInfo.add(mRoot);
            dataMore.add(doc);
            // The root and the stack are switched before ManagerFragment.show, so
            // getCurrentDirectory and getCurrentExecutor already answer for this root when the
            // manager opens.
            currentRoot = mRoot;
            mState.stack.clear();
            mState.stack.push(doc);
            ManagerFragment.show(DocumentsActivity.this);
        }
    }

    /**
     * Hides the action bar for a screen that has its own header.
     */
    public void goneToolbar() {
        // getSupportActionBar is null when the theme provides no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void actionStorage() {
        // Runs the step that a home ad listener runs when its ad closes, with false, on the
        // current HomeFragment, which is null when home isn't showing; the other action methods do
        // the same with their own listeners.
        new HomeInternalStorageAdListener(getHomeFragment()).onClose(false);
    }

    public void actionViewMore() {
        new HomeMoreAdListener(getHomeFragment()).onClose(false);
    }

    public void actionBooster() {
        new HomeBoosterAdListener(getHomeFragment()).onClose(false);
    }

    public void actionBattery() {
        new HomeBatterySaverAdListener(getHomeFragment()).onClose(false);
    }

    public void actionCoolCpu() {
        new HomeCpuCoolerAdListener(getHomeFragment()).onClose(false);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container_directory);
        // The folder list is checked first: with root, A and B on the stack, back pops B and
        // reloads the list at A; at the root's top folder it goes home.
        if (fragment instanceof DirectoryFragment) {
            if (mState.stack.size() > 1) {
                mState.stack.pop();
                ((DirectoryFragment) fragment).reload();
            } else {
                onRootPicked(mRoots.mHomeRoot, "home");
            }
        } else if (fm.getBackStackEntryCount() > 0) {
            // Otherwise a back-stacked screen closes: isMoreFragment is reset and the action bar
            // that goneToolbar hid comes back before the pop.
            isMoreFragment = false;
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            fm.popBackStack();
        } else if (fragment instanceof HomeFragment) {
            // On home with nothing stacked, back asks to exit through ExitDialog instead of
            // closing the screen.
            exitDialog = new ExitDialog(this);
            exitDialog.onClickExit = new DocumentsExitClickListener(this);
            exitDialog.mActivity = this;
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
