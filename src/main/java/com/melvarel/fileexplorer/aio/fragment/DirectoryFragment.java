/*
 * Lists the documents of the activity's current directory in a RecyclerView and runs file
 * operations on them. reload restarts a DirectoryLoader whose cursor feeds DocumentsAdapter. A tap
 * on a folder pushes it onto the display state's stack and reloads. The row popup and the
 * selection action mode both end in handleMenuAction. Longer work runs as OperationTask, which
 * fixes its target folder when built and reloads when done, and the create dialogs' tasks report
 * back through the static onDocumentsChanged. The host must be a DocumentsActivity, since the
 * root, the loader's directory and the display state are all taken from it by cast.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.adapter.CursorAdapter;
import com.melvarel.fileexplorer.aio.common.BottomSheetFragment;
import com.melvarel.fileexplorer.aio.common.DialogBuilder;
import com.melvarel.fileexplorer.aio.directory.FolderSizeAsyncTask;
import com.melvarel.fileexplorer.aio.loader.DirectoryLoader;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.FileUtils;
import com.melvarel.fileexplorer.aio.misc.IconHelper;
import com.melvarel.fileexplorer.aio.misc.IconUtils;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.DirectoryResult;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;
import com.melvarel.fileexplorer.aio.ui.MultiChoiceHelper;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

/**
 * The documents of the folder on top of the activity's stack, in the current root: a tap opens a
 * folder (pushed on the stack) or hands a file to the activity; a row's menu and a long press's
 * choice act on the documents.
 */
public class DirectoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<DirectoryResult> {
    /**
     * Built in onCreateView, with thumbnails turned on or off by the display state's
     * showThumbnail.
     */
    public IconHelper mIconHelper;
    public DocumentsAdapter mAdapter;
    /**
     * Tracks the checked rows and drives the action mode handled by SelectionCallback.
     */
    public MultiChoiceHelper mMultiChoiceHelper;
    /**
     * The activity's currentRoot when the view was made; null when none is set.
     */
    public RootInfo root;
    /**
     * True for a root of apps; handleMenuAction then routes actions to ManageFragmentMoreApp
     * instead of the file handling.
     */
    public boolean isApp;
    public boolean isOperationSupported;
    /**
     * Read once in onCreateView from "folderSize" (default false); when true, each folder row
     * starts its own size task.
     */
    private boolean mShowFolderSize;
    private TextView mTitle;
    private TextView mEmpty;

    /**
     * The host must be a BaseActivity; its state holds the stack and the showSize and
     * showThumbnail flags used here.
     */
    public static BaseActivity.State getDisplayState(Fragment fragment) {
        return ((BaseActivity) fragment.getActivity()).getDisplayState();
    }

    /**
     * The directory screen now shown, if it is.
     */
    public static DirectoryFragment get(FragmentManager fm) {
        // Null when the directory container is empty or holds another fragment type, so callers
        // must check before using it.
        Fragment fragment = fm.findFragmentById(R.id.container_directory);
        return fragment instanceof DirectoryFragment ? (DirectoryFragment) fragment : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_directory, container, false);
        mTitle = view.findViewById(R.id.title);
        mEmpty = view.findViewById(android.R.id.empty);
        RecyclerView list = view.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIconHelper = new IconHelper(getActivity(), 1);
        mIconHelper.mThumbnailsEnabled = getDisplayState(this).showThumbnail;
        mAdapter = new DocumentsAdapter();
        list.setAdapter(mAdapter);
        list.setRecyclerListener(new DirectoryRecyclerListener(this));
        // The item animator is removed when the "folderAnimations" flag is false, so list changes
        // appear without animation.
        if (!MediaSessionCompat.getBoolean("folderAnimations", true)) {
            list.setItemAnimator(null);
        }
        // The host must be an AppCompatActivity for the action mode.
        mMultiChoiceHelper = new MultiChoiceHelper((AppCompatActivity) getActivity(), mAdapter, new SelectionCallback());
        root = ((DocumentsActivity) getActivity()).currentRoot;
        isApp = root != null && RootInfo.isApps(root);
        mShowFolderSize = MediaSessionCompat.getBoolean("folderSize", false);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has bound mTitle and mAdapter, which reload uses.
        reload();
    }

    /**
     * Lists the folder now on top of the stack.
     */
    public void reload() {
        DocumentInfo cwd = ((BaseActivity) getActivity()).getCurrentDirectory();
        // With no current directory the title is left empty.
        mTitle.setText(cwd != null ? cwd.displayName : null);
        // The old rows are dropped at once, so a previous folder's listing doesn't stay visible
        // while the new one loads.
        mAdapter.setCursor(null);
        // restartLoader discards any loader under this id and calls onCreateLoader again, which
        // reads the current directory afresh.
        LoaderManager.getInstance(this).restartLoader(44, null, this);
    }

    @NonNull
    @Override
    public Loader<DirectoryResult> onCreateLoader(int id, Bundle args) {
        DocumentsActivity activity = (DocumentsActivity) getActivity();
        // The loader is bound to the folder that is current at creation time, so later navigation
        // takes effect only through reload.
        return new DirectoryLoader(activity, activity.getCurrentDirectory());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<DirectoryResult> loader, DirectoryResult result) {
        mAdapter.setCursor(result.cursor);
        // The empty view shows only when the new cursor has no rows.
        mEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<DirectoryResult> loader) {
        // The adapter lets go of the cursor when the loader resets its data.
        mAdapter.setCursor(null);
    }

    /**
     * After a create or rename: the directory shown is listed again, or the error is shown.
     */
    public static void onDocumentsChanged(FragmentActivity activity, boolean done, int errorRes) {
        // The error is shown even when no directory is displayed, while a reload needs both
        // success and a shown DirectoryFragment; for example, a failed mkdir shows create_error
        // and nothing reloads.
        DirectoryFragment shown = get(activity.getSupportFragmentManager());
        if (!done) {
            Utils.showSnackBar(activity, activity.getString(errorRes));
        } else if (shown != null) {
            shown.reload();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The create menu is inflated only when the root's flags include the platform
        // FLAG_SUPPORTS_CREATE bit; a null root gets no items.
        if (root != null && (root.flags & android.provider.DocumentsContract.Root.FLAG_SUPPORTS_CREATE) != 0) {
            inflater.inflate(R.menu.directory, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_create_dir) {
            CreateDirectoryFragment.show(getParentFragmentManager());
            return true;
        } else if (item.getItemId() == R.id.menu_create_file) {
            CreateFileFragment.newInstance("text/plain").show(getParentFragmentManager(), "create_file");
            return true;
        }
        // Other items return false so that other handlers can take them.
        return false;
    }

    /**
     * Does what a row's menu item or the chosen rows' action asks on the documents.
     */
    public boolean handleMenuAction(MenuItem item, final ArrayList<DocumentInfo> docs) {
        // docs must hold at least one document, because docs.get(0) is read first. Single-document
        // actions (open, open with, share, rename, bookmark, info) use only that first entry.
        final int id = item.getItemId();
        final DocumentInfo doc = docs.get(0);
        final BaseActivity activity = (BaseActivity) getActivity();
        // For app roots every id returns true. Save backs up all the docs through OperationTask;
        // any other id starts ManageFragmentMoreApp's intent when one is returned.
        if (isApp) {
            Intent intent = ManageFragmentMoreApp.appIntent(activity, id, ManageFragmentMoreApp.packageName(doc));
            if (id == R.id.menu_save) {
                new OperationTask(docs, id).execute();
            } else if (intent != null) {
                startActivity(intent);
            }
            return true;
        }
        if (id == R.id.menu_open) {
            onDocumentClicked(doc);
        } else if (id == R.id.menu_open_with) {
            activity.onDocumentPicked(doc);
        } else if (id == R.id.menu_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(doc.mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getUriFromFile(activity, new File(doc.path)));
            // The read grant lets the chosen app open the content URI made from the file path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
        } else if (id == R.id.menu_rename) {
            RenameFragment.show(getParentFragmentManager(), doc);
        } else if (id == R.id.menu_delete) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.mMessage = getString(R.string.message_delete_files, docs.size());
            builder.mCancelable = false;
            // The delete button's listener receives the same docs and id.
            builder.setPositiveButton(R.string.menu_delete, new OperationConfirmClickListener(this, docs, id));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.showDialog();
        } else if (id == R.id.menu_copy || id == R.id.menu_cut) {
            // Copy and cut only mark the documents: the choice is cleared and an indefinite
            // snackbar waits for Paste.
            mMultiChoiceHelper.clearChoices();
            Utils.showSnackBar(activity, getString(R.string.items_to_paste, docs.size()), Snackbar.LENGTH_INDEFINITE,
                    getString(R.string.menu_paste), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The fragment is looked up at paste time, and OperationTask reads the
                            // current directory when it is built. The files therefore land in
                            // whatever folder is shown when Paste is tapped, not in the one they
                            // were picked from.
                            DirectoryFragment shown = get(activity.getSupportFragmentManager());
                            if (shown != null) {
                                // shown.new binds the task to that fragment, so its reload and
                                // activity checks use the fragment on screen.
                                shown.new OperationTask(docs, id).execute();
                            }
                        }
                    });
        } else if (id == R.id.menu_compress || id == R.id.menu_uncompress) {
            new OperationTask(docs, id).execute();
        } else if (id == R.id.menu_bookmark) {
            ContentValues values = new ContentValues();
            values.put("path", doc.path);
            values.put("title", doc.displayName);
            // The bookmark row holds the path and display name, and the storage roots are
            // refreshed after the insert.
            activity.getContentResolver().insert(ExplorerProvider.buildBookmark(), values);
            RootsCache.updateRoots(activity, DocumentsContract.AUTHORITY_STORAGE);
            Utils.showSnackBar(activity, getString(R.string.bookmark_added));
        } else if (id == R.id.menu_info) {
            // A negative size is passed as 0.
            BottomSheetFragment.newInstance(R.layout.layout_info, new ItemViewInfo(doc.displayName, doc.path, doc.path,
                    doc.lastModified, IconUtils.getTypeNameFromMimeType(doc.mimeType), Math.max(doc.size, 0)))
                    .show(getParentFragmentManager(), "info");
        } else {
            // Unknown ids return false so that the caller can handle them.
            return false;
        }
        return true;
    }

    /**
     * Deletes, copies or moves (into the folder shown when it starts, never onto a name taken
     * there), compresses or extracts the documents, or saves the APKs of apps into the backup
     * folder; then lists the folder again.
     */
    public class OperationTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Exposes the fragment this task belongs to.
         */
        public final DirectoryFragment directoryFragment = DirectoryFragment.this;
        private final ArrayList<DocumentInfo> mDocs;
        private final int mId;
        /**
         * The current directory's folder, fixed when the task is built; null when that directory
         * has no path.
         */
        private final File mTarget;

        public OperationTask(ArrayList<DocumentInfo> docs, int id) {
            mDocs = docs;
            mId = id;
            DocumentInfo cwd = ((BaseActivity) getActivity()).getCurrentDirectory();
            mTarget = cwd.path != null ? new File(cwd.path) : null;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            ArrayList<File> files = new ArrayList<>();
            for (DocumentInfo doc : mDocs) {
                files.add(new File(doc.path));
            }
            if (mId == R.id.menu_compress) {
                // One archive holds all the documents and is named after the first one with its
                // last extension removed: "photo.tar.gz" gives "photo.tar.zip" and "notes" gives
                // "notes.zip". With no documents, files.get(0) throws.
                return FileUtils.compressFiles(files, new File(mTarget, files.get(0).getName().replaceAll("\\.[^.]*$", "") + ".zip"));
            }
            // Results are ANDed, so one failure makes the whole run report an error while the
            // later files are still processed.
            boolean done = true;
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                if (mId == R.id.menu_delete) {
                    done &= FileUtils.deleteFile(file);
                } else if ((mId == R.id.menu_copy || mId == R.id.menu_cut) && new File(mTarget, file.getName()).exists()) {
                    done = false;
                } else if (mId == R.id.menu_copy) {
                    done &= FileUtils.copyFile(file, new File(mTarget, file.getName()));
                } else if (mId == R.id.menu_cut) {
                    // Move is given the target folder, while copy is given the full destination
                    // path.
                    done &= FileUtils.moveFile(file, mTarget);
                } else if (mId == R.id.menu_uncompress) {
                    done &= FileUtils.uncompressFile(file);
                } else if (mId == R.id.menu_save) {
                    // Index i lines up because files was built from mDocs in the same order.
                    done &= ManageFragmentMoreApp.saveApk(mDocs.get(i));
                }
            }
            // An id with no branch above leaves done true.
            return done;
        }

        @Override
        protected void onPostExecute(Boolean done) {
            Activity activity = getActivity();
            // Stops here, with no message and no reload, when Utils.isActivityAlive rejects the
            // fragment's activity, which is null once the fragment is detached.
            if (!Utils.isActivityAlive(activity)) {
                return;
            }
            // A successful backup offers a View action, and any failure shows operation_error;
            // past the activity check the folder is always reloaded.
            if (mId == R.id.menu_save && done) {
                Utils.showSnackBar(activity, getString(R.string.apps_backed_up), Snackbar.LENGTH_LONG,
                        getString(R.string.menu_view), new OpenBackupRootClickListener(this));
            } else if (!done) {
                Utils.showSnackBar(activity, getString(R.string.operation_error));
            }
            reload();
        }
    }

    /**
     * The action mode of the chosen rows: its items act on all of them.
     */
    private class SelectionCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The action mode's items come from mode_directory.
            mode.getMenuInflater().inflate(R.menu.mode_directory, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu isn't changed after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            ArrayList<DocumentInfo> docs = new ArrayList<>();
            // One document is built for each key of the checked positions, in key order, from the
            // adapter's current cursor.
            SparseBooleanArray checked = mMultiChoiceHelper.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                docs.add(DocumentInfo.fromDirectoryCursor(mAdapter.getItem(checked.keyAt(i))));
            }
            return handleMenuAction(item, docs);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the choices when the mode closes while rows are still chosen, so no
            // highlighted rows stay behind without a mode.
            if (mMultiChoiceHelper.isInChoiceMode()) {
                mMultiChoiceHelper.clearChoices();
            }
        }
    }

    /**
     * Folders are pushed onto the display state's stack and listed by reload; other documents go
     * to the activity's openDocument.
     */
    private void onDocumentClicked(DocumentInfo doc) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (doc.isDirectory()) {
            activity.getDisplayState().stack.push(doc);
            reload();
        } else {
            activity.openDocument(doc);
        }
    }

    public class DocumentsAdapter extends CursorAdapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps each
            // item_document row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_document, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Each bind reads the cursor row at position into a new DocumentInfo.
            final DocumentInfo doc = DocumentInfo.fromDirectoryCursor(getItem(position));
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.title)).setText(doc.displayName);
            TextView size = row.findViewById(R.id.size);
            // The size is blank for folders, for negative sizes and when showSize is off;
            // otherwise formatFileSize gives a localized text in units such as kB or MB.
            size.setText(doc.isDirectory() || doc.size < 0 || !getDisplayState(DirectoryFragment.this).showSize ? ""
                    : Formatter.formatFileSize(getActivity(), doc.size));
            // With folder sizes on, a FolderSizeAsyncTask is started for the folder and stored as
            // the size view's tag.
            if (doc.isDirectory() && mShowFolderSize && doc.path != null) {
                FolderSizeAsyncTask task = new FolderSizeAsyncTask(size, doc.path);
                size.setTag(task);
                task.execute();
            }
            mIconHelper.load(doc.path, doc.mimeType, row.findViewById(R.id.icon_thumb));
            // The activated state mirrors the checked state, so reused rows show the right
            // highlight.
            row.setActivated(mMultiChoiceHelper.isItemChecked(position));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In choice mode a tap toggles the row instead of opening it.
                    if (mMultiChoiceHelper.isInChoiceMode()) {
                        mMultiChoiceHelper.toggleItemChecked(position);
                    } else {
                        onDocumentClicked(doc);
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press always toggles the row and returns true, so the press also
                    // isn't handled as a tap.
                    mMultiChoiceHelper.toggleItemChecked(position);
                    return true;
                }
            });
            // The popup listener keeps the position from this bind.
            row.findViewById(R.id.button_popup).setOnClickListener(new DirectoryPopupClickListener(DirectoryFragment.this, position));
        }
    }
}
