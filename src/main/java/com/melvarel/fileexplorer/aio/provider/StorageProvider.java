/*
 * Serves a file tree as platform document rows: query dispatches on the URI's path segments to
 * queryRoots, queryChildDocuments or queryDocument, and subclasses supply the roots, the listings
 * and their authority. File-backed rows come from includeFile, which derives type, flags and size
 * from the File itself. getType and openFile both reuse query and read its first row, so they
 * follow whatever a subclass returns for the URI. The ContentProvider write verbs insert, delete
 * and update always throw.
 */
package com.melvarel.fileexplorer.aio.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.webkit.MimeTypeMap;

import com.melvarel.fileexplorer.aio.model.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;

/**
 * Base of the app's document providers. They answer on the platform's document URIs
 * (.../root, .../document/ID, .../document/ID/children); in the file-backed ones a document id is
 * the file's absolute path.
 */
public abstract class StorageProvider extends ContentProvider {
    /**
     * Columns of a root row; COLUMN_PATH is the app's own column beside the platform ones.
     */
    public static final String[] DEFAULT_ROOT_PROJECTION = new String[]{Root.COLUMN_ROOT_ID,
            Root.COLUMN_FLAGS, Root.COLUMN_ICON, Root.COLUMN_TITLE, Root.COLUMN_DOCUMENT_ID,
            Root.COLUMN_AVAILABLE_BYTES, Root.COLUMN_CAPACITY_BYTES, DocumentsContract.COLUMN_PATH};
    /**
     * Every column here is filled by includeFile, so a cursor built on this projection has no
     * unset column.
     */
    public static final String[] DEFAULT_DOCUMENT_PROJECTION = new String[]{Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED,
            Document.COLUMN_FLAGS, Document.COLUMN_SIZE, DocumentsContract.COLUMN_PATH,
            DocumentsContract.COLUMN_AUTHORITY};

    /**
     * Written into each document row so a reader knows which provider served it.
     */
    protected abstract String getAuthority();

    public abstract Cursor queryRoots();

    public abstract Cursor queryChildDocuments(String parentDocumentId);

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Picks a MIME type from the last extension, lower-cased: "Photo.JPG" looks up "jpg" and gets
     * image/jpeg. A name without a dot, or with an extension MimeTypeMap does not know, gets
     * application/octet-stream, and a directory always gets the platform's directory type.
     */
    public static String getTypeForFile(File file) {
        if (file.isDirectory()) {
            return Document.MIME_TYPE_DIR;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    /**
     * Writable files get the delete, rename, copy, move and archive flags, and writable
     * directories also get bookmark; read-only files get no flags at all. Directories report a
     * null size.
     */
    protected void includeFile(MatrixCursor result, File file) {
        MatrixCursor.RowBuilder row = result.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, file.getAbsolutePath());
        row.add(Document.COLUMN_MIME_TYPE, getTypeForFile(file));
        row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
        row.add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
        row.add(Document.COLUMN_FLAGS, file.canWrite() ? Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME
                | Document.FLAG_SUPPORTS_COPY | Document.FLAG_SUPPORTS_MOVE | DocumentsContract.FLAG_SUPPORTS_ARCHIVE
                | (file.isDirectory() ? DocumentsContract.FLAG_SUPPORTS_BOOKMARK : 0) : 0);
        row.add(Document.COLUMN_SIZE, file.isDirectory() ? null : file.length());
        row.add(DocumentsContract.COLUMN_PATH, file.getAbsolutePath());
        row.add(DocumentsContract.COLUMN_AUTHORITY, getAuthority());
    }

    /**
     * The id is taken as an absolute path; a path that does not exist throws rather than yielding
     * an empty cursor.
     */
    public Cursor queryDocument(String documentId) throws FileNotFoundException {
        File file = new File(documentId);
        if (!file.exists()) {
            throw new FileNotFoundException(documentId);
        }
        MatrixCursor result = new MatrixCursor(DEFAULT_DOCUMENT_PROJECTION);
        includeFile(result, file);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // getPathSegments returns decoded segments, so a document id with encoded slashes arrives
        // as one whole path. Projection, selection and sort order are ignored.
        List<String> path = uri.getPathSegments();
        if (path.size() == 1 && "root".equals(path.get(0))) {
            return queryRoots();
        }
        if (path.size() >= 2 && "document".equals(path.get(0))) {
            // Any other third segment, or more than three segments, falls through to a
            // single-document lookup on segment one. Example: document/%2Fsdcard/children lists
            // /sdcard, while document/%2Fsdcard returns the row for /sdcard itself.
            if (path.size() == 3 && "children".equals(path.get(2))) {
                return queryChildDocuments(path.get(1));
            }
            try {
                return queryDocument(path.get(1));
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // try-with-resources skips closing a null resource, so a missing document simply yields
        // null here.
        try (Cursor cursor = query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst()
                    ? cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_MIME_TYPE)) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path;
        try (Cursor cursor = query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // The file opened is the row's COLUMN_PATH, not the id taken from the URI.
            path = cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.COLUMN_PATH));
        }
        // parseMode turns strings such as "r", "w" or "rw" into open flags and throws
        // IllegalArgumentException on any other string.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }
}
