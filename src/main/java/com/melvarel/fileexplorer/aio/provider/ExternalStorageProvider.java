/*
 * Lists the device's storage locations as roots and a folder's files as documents, using absolute
 * file paths as document ids. queryRoots adds its rows in a fixed order through includeRoot:
 * primary storage, the first removable card, downloads, those standard media folders that exist,
 * then the bookmarks from the explorer provider. queryChildDocuments turns a root's or folder's
 * path back into a File and lists it, leaving the row layout to includeFile.
 */
package com.melvarel.fileexplorer.aio.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract.Root;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.setting.SettingActivity;

import java.io.File;
import java.util.Arrays;

/**
 * The device's storages as document roots: the internal (primary) storage, a removable card,
 * the downloads, the standard media folders and the user's bookmarked folders.
 */
public class ExternalStorageProvider extends StorageProvider {
    /**
     * Folder names under the primary storage; a name that is not a directory there gets no root.
     */
    private static final String[] FOLDERS = new String[]{Environment.DIRECTORY_DCIM,
            Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_DOCUMENTS};

    @Override
    protected String getAuthority() {
        return DocumentsContract.AUTHORITY_STORAGE;
    }

    private static void includeRoot(MatrixCursor result, String rootId, String title, File dir, boolean withSpace) {
        MatrixCursor.RowBuilder row = result.newRow();
        row.add(Root.COLUMN_ROOT_ID, rootId);
        // Every root built here is local and allows creating documents.
        row.add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_CREATE);
        row.add(Root.COLUMN_TITLE, title);
        // The document id is the absolute path, so queryChildDocuments can open it directly as a
        // File.
        row.add(Root.COLUMN_DOCUMENT_ID, dir.getAbsolutePath());
        row.add(DocumentsContract.COLUMN_PATH, dir.getAbsolutePath());
        // Free and total bytes are computed only for the internal storage and the card.
        if (withSpace) {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            row.add(Root.COLUMN_AVAILABLE_BYTES, stat.getAvailableBytes());
            row.add(Root.COLUMN_CAPACITY_BYTES, stat.getTotalBytes());
        }
    }

    @Override
    public Cursor queryRoots() {
        MatrixCursor result = new MatrixCursor(DEFAULT_ROOT_PROJECTION);
        File primary = Environment.getExternalStorageDirectory();
        includeRoot(result, "primary", getContext().getString(R.string.root_internal_storage), primary, true);
        // getExternalFilesDirs puts the primary storage's app folder at index 0, so the loop
        // starts at 1 and takes the first other entry present; an entry is null while its storage
        // is unavailable.
        File[] appDirs = getContext().getExternalFilesDirs(null);
        for (int i = 1; i < appDirs.length; i++) {
            if (appDirs[i] != null) {
                String appPath = appDirs[i].getAbsolutePath();
                // The card's top folder is the path before "/Android/"; for example,
                // "/storage/ABCD-1234/Android/data/pkg/files" gives "/storage/ABCD-1234". Without
                // that segment, the app folder itself is used.
                int android = appPath.indexOf("/Android/");
                File card = android > 0 ? new File(appPath.substring(0, android)) : appDirs[i];
                includeRoot(result, "secondary", getContext().getString(R.string.root_sd_card), card, true);
                // At most one card is listed, always under root id "secondary".
                break;
            }
        }
        includeRoot(result, "download", getContext().getString(R.string.root_downloads),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), false);
        for (String folder : FOLDERS) {
            File dir = new File(primary, folder);
            if (dir.isDirectory()) {
                includeRoot(result, "folder:" + folder, folder, dir, false);
            }
        }
        // Each bookmark becomes a root whose id is "bookmark:" plus its path, titled with the
        // bookmark's title.
        try (Cursor bookmarks = getContext().getContentResolver().query(ExplorerProvider.buildBookmark(),
                null, null, null, null)) {
            while (bookmarks != null && bookmarks.moveToNext()) {
                String path = bookmarks.getString(bookmarks.getColumnIndexOrThrow("path"));
                includeRoot(result, "bookmark:" + path,
                        bookmarks.getString(bookmarks.getColumnIndexOrThrow("title")), new File(path), false);
            }
        }
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId) {
        File parent = new File(parentDocumentId);
        MatrixCursor result = new MatrixCursor(DEFAULT_DOCUMENT_PROJECTION);
        // listFiles gives null for a missing or unreadable path, which yields an empty listing.
        File[] files = parent.listFiles();
        if (files == null) {
            return result;
        }
        // folders first, then by name
        Arrays.sort(files, (first, second) -> first.isDirectory() != second.isDirectory()
                ? (first.isDirectory() ? -1 : 1) : first.getName().compareToIgnoreCase(second.getName()));
        // Hidden files are kept only when the hidden-files display setting is on.
        boolean showHidden = SettingActivity.getDisplayFileHidden(getContext());
        for (File file : files) {
            if (showHidden || !file.isHidden()) {
                includeFile(result, file);
            }
        }
        return result;
    }
}
