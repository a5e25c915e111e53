package com.melvarel.fileexplorer.aio.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.melvarel.fileexplorer.aio.loader.DirectoryLoader;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.IconHelper;
import com.melvarel.fileexplorer.aio.model.DirectoryResult;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.model.RootInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The apps of one app root (arguments "root_id", "authority", "document_id") with name, size and
 * icon; a row's menu opens the app, shows its details, saves its APK to the backup folder or
 * uninstalls it.
 */
public class ManageFragmentMoreApp extends Fragment implements LoaderManager.LoaderCallbacks<DirectoryResult> {
    public static final String BACKUP_FOLDER = "AppBackup";
    public IconHelper mIconHelper;
    public AppsAdapter mAdapter;
    public RootInfo root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_app, container, false);
        root = new RootInfo();
        root.authority = DocumentsContract.AUTHORITY_APPS;
        root.rootId = requireArguments().getString("root_id");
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
        LoaderManager.getInstance(this).restartLoader(45, null, this);
    }

    @NonNull
    @Override
    public Loader<DirectoryResult> onCreateLoader(int id, @Nullable Bundle args) {
        DocumentInfo doc = new DocumentInfo();
        doc.authority = requireArguments().getString("authority");
        doc.documentId = requireArguments().getString("document_id");
        return new DirectoryLoader(requireActivity(), doc);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<DirectoryResult> loader, DirectoryResult result) {
        mAdapter.mCursor = result.cursor;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<DirectoryResult> loader) {
        mAdapter.mCursor = null;
        mAdapter.notifyDataSetChanged();
    }

    public static String packageName(DocumentInfo doc) {
        return doc.documentId.substring(doc.documentId.indexOf(':') + 1);
    }

    /**
     * Acts on the app of a row: open, details, save its APK, uninstall.
     */
    public boolean handleMenuAction(MenuItem item, ArrayList<DocumentInfo> docs, int position) {
        final DocumentInfo doc = docs.get(0);
        final String packageName = packageName(doc);
        switch (item.getItemId()) {
            case R.id.menu_open: {
                Intent intent = requireActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    startActivity(intent);
                } else {
                    MediaSessionCompat.show(R.string.apps_cannot_open);
                }
                return true;
            }
            case R.id.menu_info: {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
                return true;
            }
            case R.id.menu_save: {
                final File target = new File(new File(Environment.getExternalStorageDirectory(), BACKUP_FOLDER), packageName + ".apk");
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        if (doc.path == null) {
                            return false;
                        }
                        target.getParentFile().mkdirs();
                        try (InputStream in = new FileInputStream(doc.path); OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            for (int read; (read = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, read);
                            }
                            return true;
                        } catch (IOException e) {
                            target.delete();
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean saved) {
                        MediaSessionCompat.show(saved ? getString(R.string.apps_saved, target.getPath())
                                : getString(R.string.apps_save_failed));
                    }
                }.execute();
                return true;
            }
            case R.id.menu_delete: {
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
                return true;
            }
        }
        return false;
    }

    public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Cursor mCursor;

        public Cursor getItem(int position) {
            return mCursor != null && mCursor.moveToPosition(position) ? mCursor : null;
        }

        @Override
        public int getItemCount() {
            return mCursor != null ? mCursor.getCount() : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_app, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            DocumentInfo doc = DocumentInfo.fromDirectoryCursor(getItem(position));
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.title)).setText(doc.displayName);
            ((TextView) row.findViewById(R.id.size)).setText(doc.size < 0 ? "" : Formatter.formatFileSize(getActivity(), doc.size));
            ImageView icon = row.findViewById(R.id.icon_thumb);
            try {
                icon.setImageDrawable(requireActivity().getPackageManager().getApplicationIcon(packageName(doc)));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageResource(R.drawable.ic_launcher2);
            }
            final View popup = row.findViewById(R.id.button_popup);
            popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu menu = new PopupMenu(requireActivity(), popup);
                    menu.getMenuInflater().inflate(R.menu.popup_apps, menu.getMenu());
                    Menu items = menu.getMenu();
                    items.findItem(R.id.menu_open).setVisible(root.isAppPackage());
                    items.findItem(R.id.menu_save).setVisible(root.isAppPackage());
                    items.findItem(R.id.menu_delete).setVisible(root.isUserApp());
                    menu.setOnMenuItemClickListener(new ManageAppMenuItemClickListener(ManageFragmentMoreApp.this, position));
                    menu.show();
                }
            });
        }
    }
}
