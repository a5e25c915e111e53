/*
 * Offers file categories as roots and builds each category's listing by walking the whole primary
 * storage on every request, keeping the files whose MIME type maps to the category's type name.
 * queryChildDocuments drives collect, which recurses through folders and calls matches for each
 * file; it then sorts the results and hands each file to includeFile. queryDocument answers the
 * category ids itself and passes every other id to the parent class. A "recents" parent id takes
 * the same path, sorted newest first and capped.
 */
package com.melvarel.fileexplorer.aio.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.IconUtils;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The file categories of the device's storage as document roots (images, videos, audio,
 * documents, archives, APKs), each listing every matching file, and the recent media files.
 */
public class MediaDocumentsProvider extends StorageProvider {
    /**
     * Parallel to ROOT_TITLES by index, and each id is also a case in matches, so a new category
     * needs all three.
     */
    private static final String[] ROOT_IDS = new String[]{"images", "media", "audio", "documents", "zipfromat", "apks"};
    private static final int[] ROOT_TITLES = new int[]{R.string.root_images, R.string.root_videos,
            R.string.root_audio, R.string.root_documents, R.string.root_archive, R.string.root_apks};
    /**
     * Limits only the recents listing; the categories return every match.
     */
    private static final int MAX_RECENTS = 64;

    @Override
    protected String getAuthority() {
        return DocumentsContract.AUTHORITY_MEDIA;
    }

    @Override
    public Cursor queryRoots() {
        MatrixCursor result = new MatrixCursor(DEFAULT_ROOT_PROJECTION);
        for (int i = 0; i < ROOT_IDS.length; i++) {
            MatrixCursor.RowBuilder row = result.newRow();
            row.add(Root.COLUMN_ROOT_ID, ROOT_IDS[i]);
            row.add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_RECENTS);
            row.add(Root.COLUMN_TITLE, getContext().getString(ROOT_TITLES[i]));
            row.add(Root.COLUMN_DOCUMENT_ID, ROOT_IDS[i]);
        }
        return result;
    }

    /**
     * Whether a file of this type belongs to the category.
     */
    private static boolean matches(String category, String typeName) {
        // Compares the type name that IconUtils derives from a file's MIME type. "documents"
        // groups three names and "recents" groups the media names; an unknown category matches
        // nothing, so its listing is empty.
        switch (category) {
            case "images":
                return "image".equals(typeName);
            case "media":
                return "video".equals(typeName);
            case "audio":
                return "audio".equals(typeName);
            case "documents":
                return "pdf".equals(typeName) || "text".equals(typeName) || "file".equals(typeName);
            case "zipfromat":
                return "compressed".equals(typeName);
            case "apks":
                return "apk".equals(typeName);
            case "recents":
                return "image".equals(typeName) || "video".equals(typeName) || "audio".equals(typeName);
            default:
                return false;
        }
    }

    /**
     * Each subfolder is searched as soon as it is met in listFiles order; an unreadable folder
     * returns null and adds nothing.
     */
    private static void collect(File dir, String category, ArrayList<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, category, found);
            } else if (matches(category, IconUtils.getTypeNameFromMimeType(getTypeForFile(file)))) {
                found.add(file);
            }
        }
    }

    @Override
    public Cursor queryDocument(String documentId) throws FileNotFoundException {
        // A category id gets a folder row titled with its string; any other id, such as a file
        // path, goes to the parent class.
        for (int i = 0; i < ROOT_IDS.length; i++) {
            if (ROOT_IDS[i].equals(documentId)) {
                MatrixCursor result = new MatrixCursor(DEFAULT_DOCUMENT_PROJECTION);
                result.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId)
                        .add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR)
                        .add(Document.COLUMN_DISPLAY_NAME, getContext().getString(ROOT_TITLES[i]))
                        .add(DocumentsContract.COLUMN_AUTHORITY, getAuthority());
                return result;
            }
        }
        return super.queryDocument(documentId);
    }

    /**
     * The matching files of a category by name, or the recent media files, newest first.
     */
    @Override
    public Cursor queryChildDocuments(String parentDocumentId) {
        ArrayList<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), parentDocumentId, found);
        boolean recents = "recents".equals(parentDocumentId);
        // The sort mode is fixed before sorting: newest modification time first for recents,
        // otherwise by name ignoring case.
        Collections.sort(found, (first, second) -> recents ? Long.compare(second.lastModified(), first.lastModified())
                : first.getName().compareToIgnoreCase(second.getName()));
        MatrixCursor result = new MatrixCursor(DEFAULT_DOCUMENT_PROJECTION);
        // The cap applies after sorting, so recents keeps the 64 newest files.
        for (int i = 0; i < found.size() && (!recents || i < MAX_RECENTS); i++) {
            includeFile(result, found.get(i));
        }
        return result;
    }
}
