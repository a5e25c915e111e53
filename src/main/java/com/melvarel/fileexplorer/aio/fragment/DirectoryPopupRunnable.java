/*
 * Builds and shows the per-row popup menu of a DirectoryFragment, anchored to the tapped view. The
 * row's document is captured from the adapter before the menu shows, and a click forwards that
 * single document to the fragment's handleMenuAction. In app mode the apps menu is used and its
 * open, save and delete items follow the fragment's root; otherwise the directory menu's items are
 * shown or hidden from the browse state, the document's supported operations, the activity's root
 * title and the document's type name.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.IconUtils;
import com.melvarel.fileexplorer.aio.misc.MimePredicate;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

import java.util.ArrayList;
import java.util.Objects;

public final class DirectoryPopupRunnable implements Runnable {
    // Fields
    public final DirectoryPopupClickListener listener;
    public final View view;
    public final int position;

    @Override
    public final void run() {
        final DirectoryFragment directoryFragment = this.listener.directoryFragment;
        Objects.requireNonNull(directoryFragment);
        final PopupMenu popupMenu = new PopupMenu(directoryFragment.getActivity(), view);
        // isApp picks both the menu resource and which visibility branch runs below; the two must
        // agree, since each branch looks up ids from its own menu.
        final int menuRes = directoryFragment.isApp ? R.menu.popup_apps : R.menu.popup_directory;
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        // The row is read as the popup opens, so the action runs on that document even if the
        // list reloads meanwhile; a row already gone takes no action.
        final Cursor rowCursor = directoryFragment.mAdapter.getItem(position);
        final DocumentInfo rowDoc = rowCursor != null ? DocumentInfo.fromDirectoryCursor(rowCursor) : null;

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Objects.requireNonNull(directoryFragment);
                // Returning false leaves the click unconsumed when the row was already gone at
                // open time.
                if (rowDoc == null) return false;
                ArrayList<DocumentInfo> selected = new ArrayList<>();
                // handleMenuAction takes a list, so the single document is wrapped in a
                // one-element list.
                selected.add(rowDoc);
                return directoryFragment.handleMenuAction(menuItem, selected);
            }
        });

        if (directoryFragment.isApp) {
            MenuItem menuOpen = popupMenu.getMenu().findItem(R.id.menu_open);
            MenuItem menuDelete = popupMenu.getMenu().findItem(R.id.menu_delete);
            MenuItem menuSave = popupMenu.getMenu().findItem(R.id.menu_save);
            // Open and save depend on the fragment's root being an app package, and delete on it
            // being a user app; these read the root, not the tapped row.
            menuOpen.setVisible(directoryFragment.root.isAppPackage());
            menuSave.setVisible(directoryFragment.root.isAppPackage());
            menuDelete.setVisible(directoryFragment.root.isUserApp());
        } else {
            BaseActivity.State state = directoryFragment.getDisplayState(directoryFragment);

            MenuItem menuUncompress = popupMenu.getMenu().findItem(R.id.menu_uncompress);
            MenuItem menuOpenWith = popupMenu.getMenu().findItem(R.id.menu_open_with);
            MenuItem menuShare = popupMenu.getMenu().findItem(R.id.menu_share);
            MenuItem menuDelete = popupMenu.getMenu().findItem(R.id.menu_delete);
            MenuItem menuRename = popupMenu.getMenu().findItem(R.id.menu_rename);
            MenuItem menuCopyHere = popupMenu.getMenu().findItem(R.id.menu_copy);
            MenuItem menuMoveHere = popupMenu.getMenu().findItem(R.id.menu_cut);
            MenuItem menuCompress = popupMenu.getMenu().findItem(R.id.menu_compress);
            MenuItem menuBookmark = popupMenu.getMenu().findItem(R.id.menu_bookmark);

            // A missing row falls back to an empty DocumentInfo, so visibility is still computed
            // from that object's support checks and mime type.
            DocumentInfo doc = rowDoc != null ? rowDoc : new DocumentInfo();
            boolean isBrowse = false;
            // Every edit item below also requires state.action to be ACTION_BROWSE. Any other
            // action hides them.
            if (state.action == BaseActivity.State.ACTION_BROWSE) {
                isBrowse = true;
            }
            if (doc != null) {
                // isCompressed splits the archive items: compress shows only for non-compressed
                // documents and uncompress only for compressed ones, and both also need archive
                // support, browse mode and isOperationSupported to be false.
                boolean isCompressed = MimePredicate.mimeMatches(MimePredicate.COMPRESSED_MIMES, doc.mimeType);
                // Compress, uncompress and bookmark are null-checked in case the inflated menu
                // lacks them; the items used unguarded below must exist in popup_directory or
                // setVisible throws.
                if (menuCompress != null) {
                    menuCompress.setVisible(isBrowse && doc.isArchiveSupported() && !isCompressed && !directoryFragment.isOperationSupported);
                }
                if (menuUncompress != null) {
                    menuUncompress.setVisible(isBrowse && doc.isArchiveSupported() && isCompressed && !directoryFragment.isOperationSupported);
                }
                if (menuBookmark != null) {
                    // Bookmark additionally requires the document to be a directory by its mime
                    // type.
                    menuBookmark.setVisible(isBrowse && doc.isBookmarkSupported() && Utils.isDir(doc.mimeType) && !directoryFragment.isOperationSupported);
                }
                String type = IconUtils.getTypeNameFromMimeType(doc.mimeType);
                // Share first follows browse mode alone; the two root-title branches below may
                // then override it.
                menuShare.setVisible(isBrowse);
                menuDelete.setVisible(isBrowse && doc.isDeleteSupported());
                menuRename.setVisible(isBrowse && doc.isRenameSupported());
                menuCopyHere.setVisible(isBrowse && doc.isCopySupported());
                menuMoveHere.setVisible(isBrowse && doc.isMoveSupported());
                // When the root title equals the archive root string, share and open-with follow
                // only whether the document has a path, overriding the browse check even outside
                // browse mode.
                if (directoryFragment.getActivity() != null && ((BaseActivity) directoryFragment.getActivity()).rootTitle.equals(directoryFragment.getActivity().getString(R.string.root_archive))) {
                    if (doc.path != null) {
                        menuShare.setVisible(true);
                        menuOpenWith.setVisible(true);
                    } else {
                        menuShare.setVisible(false);
                        menuOpenWith.setVisible(false);
                    }
                } else if (directoryFragment.getActivity() != null && ((BaseActivity)directoryFragment.getActivity()).rootTitle.equals(directoryFragment.getActivity().getString(R.string.root_downloads))) {
                    if (doc.path != null) {
                        menuShare.setVisible(true);
                        menuOpenWith.setVisible(true);
                    } else {
                        menuShare.setVisible(false);
                        menuOpenWith.setVisible(false);
                    }
                }
                // Runs last, so for apk, compressed and folder types open-with ends hidden even
                // when a root-title branch showed it; a folder with a path in the downloads root,
                // for example, has share shown and open-with hidden.
                switch (type) {
                    case "apk":
                    case "compressed":
                    case "folder":
                        menuOpenWith.setVisible(false);
                        break;
                }
            }
        }
        popupMenu.show();
    }

    // Constructor
    public DirectoryPopupRunnable(DirectoryPopupClickListener listener, View view, int position) {
        this.listener = listener;
        this.view = view;
        this.position = position;
    }
}
