/*
 * Lists the apps under one app document and acts on the app of a tapped row. onCreateView builds a
 * RootInfo for the apps authority from the "root_id" argument, which later decides which popup
 * items show. onResume restarts loader 45, whose DirectoryLoader queries the children of the
 * "authority"/"document_id" document and hands the cursor to AppsAdapter. Each row's popup passes
 * the row's position to a ManageAppMenuItemClickListener. handleMenuAction takes the package name
 * from the document id, then starts an intent or copies the APK on the AsyncTask executor. The
 * static helpers appIntent, backupFile and saveApk keep no state of their own.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.adapter.CursorAdapter;
import com.melvarel.fileexplorer.aio.loader.DirectoryLoader;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.FileUtils;
import com.melvarel.fileexplorer.aio.misc.IconHelper;
import com.melvarel.fileexplorer.aio.model.DirectoryResult;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.model.RootInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * The apps of one app root (arguments "root_id", "authority", "document_id") with name, size and
 * icon; a row's menu opens the app, shows its details, saves its APK to the backup folder or
 * uninstalls it.
 */
public class ManageFragmentMoreApp extends Fragment implements LoaderManager.LoaderCallbacks<DirectoryResult> {
    /**
     * Folder under the external storage root that backupFile builds every saved APK path in;
     * renaming it changes where later saves go.
     */
    public static final String BACKUP_FOLDER = "AppBackup";
    public IconHelper mIconHelper;
    public AppsAdapter mAdapter;
    /**
     * Null until onCreateView runs; the popup click reads it each time a menu is built.
     */
    public RootInfo root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_app, container, false);
        // The authority is always the apps one, whatever the "authority" argument holds; only
        // rootId comes from the arguments.
        root = new RootInfo();
        root.authority = DocumentsContract.AUTHORITY_APPS;
        root.rootId = requireArguments().getString("root_id");
        // Called only after both authority and rootId are set, so whatever it derives sees both.
        root.deriveFields();
        RecyclerView list = view.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIconHelper = new IconHelper(getActivity(), 1);
        mAdapter = new AppsAdapter();
        list.setAdapter(mAdapter);
        list.setRecyclerListener(new ManageAppRecyclerListener(this));
        return view;
    }

    /**
     * Lists the apps again each time the screen comes back, e.g. from an uninstall.
     */
    @Override
    public void onResume() {
        super.onResume();
        // restartLoader, unlike initLoader, drops any earlier loader with id 45 and its result, so
        // onCreateLoader runs on every resume; onCreateLoader reads neither the id nor the null
        // args.
        LoaderManager.getInstance(this).restartLoader(45, null, this);
    }

    @NonNull
    @Override
    public Loader<DirectoryResult> onCreateLoader(int id, @Nullable Bundle args) {
        // Only authority and documentId are set, which are the two fields DirectoryLoader reads to
        // build the child-documents uri.
        DocumentInfo doc = new DocumentInfo();
        doc.authority = requireArguments().getString("authority");
        doc.documentId = requireArguments().getString("document_id");
        return new DirectoryLoader(requireActivity(), doc);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<DirectoryResult> loader, DirectoryResult result) {
        // The cursor goes to the adapter as it is; with DirectoryLoader it is whatever
        // ContentResolver.query returned.
        mAdapter.setCursor(result.cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<DirectoryResult> loader) {
        // Detaches the cursor when the loader is reset, so rows stop reading from a cursor the
        // loader no longer holds.
        mAdapter.setCursor(null);
    }

    /**
     * Takes the part after the first colon, so "user:com.example.app" gives "com.example.app"; an
     * id with no colon gives indexOf -1, start 0, and the whole id.
     */
    public static String packageName(DocumentInfo doc) {
        return doc.documentId.substring(doc.documentId.indexOf(':') + 1);
    }

    /**
     * What a row's open, details or uninstall item starts for the app; null for an app that can't
     * be opened, or another item.
     */
    public static Intent appIntent(Context context, int itemId, String packageName) {
        // PackageManager returns null here for a package with no launchable activity;
        // handleMenuAction checks for that.
        if (itemId == R.id.menu_open) {
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else if (itemId == R.id.menu_info) {
            // A "package" scheme uri of the form package:<name>, which is how the settings and
            // uninstall screens are told which app to use.
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        } else if (itemId == R.id.menu_delete) {
            return new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        }
        // menu_save and any other id end here; saving is not an intent.
        return null;
    }

    /**
     * The file an app's APK is saved to, in the backup folder.
     */
    public static File backupFile(DocumentInfo doc) {
        // For package com.example.app this gives <external storage>/AppBackup/com.example.app.apk,
        // so saving the same app again writes over the earlier copy.
        return new File(new File(Environment.getExternalStorageDirectory(), BACKUP_FOLDER), packageName(doc) + ".apk");
    }

    /**
     * Copies the app's APK into the backup folder; a failed copy leaves no file there.
     */
    public static boolean saveApk(DocumentInfo doc) {
        // path is the APK file that copyFile reads; with none there is nothing to copy.
        if (doc.path == null) {
            return false;
        }
        File target = backupFile(doc);
        // The mkdirs result is not checked; if the folder cannot be made, the copy fails and the
        // method returns false.
        target.getParentFile().mkdirs();
        if (!FileUtils.copyFile(new File(doc.path), target)) {
            // The target may already be partly written when a stream write fails.
            target.delete();
            return false;
        }
        return true;
    }

    /**
     * Acts on the app of a row: open, details, save its APK, uninstall.
     */
    public boolean handleMenuAction(MenuItem item, ArrayList<DocumentInfo> docs, int position) {
        // Only the first document of the list is acted on, so the list must not be empty; position
        // is not read here.
        final DocumentInfo doc = docs.get(0);
        final String packageName = packageName(doc);
        switch (item.getItemId()) {
            case R.id.menu_open: {
                // Null when the package has no launchable activity, which shows apps_cannot_open
                // instead.
                Intent intent = appIntent(requireActivity(), R.id.menu_open, packageName);
                if (intent != null) {
                    startActivity(intent);
                } else {
                    MediaSessionCompat.show(R.string.apps_cannot_open);
                }
                return true;
            }
            case R.id.menu_info:
            case R.id.menu_delete: {
                // appIntent always returns a non-null intent for these two ids, so no check is
                // needed; after an uninstall, onResume lists the apps again.
                startActivity(appIntent(requireActivity(), item.getItemId(), packageName));
                return true;
            }
            case R.id.menu_save: {
                // Computed on the calling thread so onPostExecute can put the path into the
                // apps_saved message.
                final File target = backupFile(doc);
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // The copy runs on the AsyncTask executor, off the main thread; its
                        // boolean picks the message.
                        return saveApk(doc);
                    }

                    @Override
                    protected void onPostExecute(Boolean saved) {
                        // Runs on the main thread once the copy ends; apps_saved is formatted with
                        // the target path.
                        MediaSessionCompat.show(saved ? getString(R.string.apps_saved, target.getPath())
                                : getString(R.string.apps_save_failed));
                    }
                }.execute();
                return true;
            }
        }
        // False tells the caller that this item was not handled here.
        return false;
    }

    /**
     * Adapter over the loader's cursor; each bind reads the row at its position into a new
     * DocumentInfo.
     */
    public class AppsAdapter extends CursorAdapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; rows are
            // found by id at bind time instead.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_app, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            DocumentInfo doc = DocumentInfo.fromDirectoryCursor(getItem(position));
            // A negative size leaves the size text empty rather than formatted.
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.title)).setText(doc.displayName);
            ((TextView) row.findViewById(R.id.size)).setText(doc.size < 0 ? "" : Formatter.formatFileSize(getActivity(), doc.size));
            ImageView icon = row.findViewById(R.id.icon_thumb);
            try {
                // The icon is looked up by the package name taken from the document id; a package
                // the system no longer knows, such as one just uninstalled, throws
                // NameNotFoundException and falls back to the app's own drawable.
                icon.setImageDrawable(requireActivity().getPackageManager().getApplicationIcon(packageName(doc)));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageResource(R.drawable.ic_launcher2);
            }
            final View popup = row.findViewById(R.id.button_popup);
            popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built anew on each tap, so the visible items follow the current root.
                    PopupMenu menu = new PopupMenu(requireActivity(), popup);
                    menu.getMenuInflater().inflate(R.menu.popup_apps, menu.getMenu());
                    Menu items = menu.getMenu();
                    // Open and save show only for an app-package root, delete only for a user-app
                    // root; info always shows.
                    items.findItem(R.id.menu_open).setVisible(root.isAppPackage());
                    items.findItem(R.id.menu_save).setVisible(root.isAppPackage());
                    items.findItem(R.id.menu_delete).setVisible(root.isUserApp());
                    // position is the one captured at bind time and is what handleMenuAction later
                    // receives.
                    menu.setOnMenuItemClickListener(new ManageAppMenuItemClickListener(ManageFragmentMoreApp.this, position));
                    menu.show();
                }
            });
        }
    }
}
