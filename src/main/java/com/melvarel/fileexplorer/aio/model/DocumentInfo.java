/*
 * Builds documents from provider cursor rows by looking up each column by name, so a row without a
 * column leaves that field null, 0 or -1. fromUri queries one document and reuses the row reader.
 * The is* methods each test one bit of flags.
 */
package com.melvarel.fileexplorer.aio.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract.Document;

/**
 * One document (file, folder or app) as a provider's cursor row describes it.
 */
public class DocumentInfo {
    public String authority;
    public String documentId;
    public String mimeType;
    public String displayName;
    /**
     * lastModified and size are -1 when the row has no such column or its value is null.
     */
    public long lastModified;
    public long size;
    public int flags;
    public String path;
    public Uri derivedUri;

    public DocumentInfo() {
    }

    public static DocumentInfo fromDirectoryCursor(Cursor cursor) {
        DocumentInfo doc = new DocumentInfo();
        doc.authority = getCursorString(cursor, DocumentsContract.COLUMN_AUTHORITY);
        doc.documentId = getCursorString(cursor, Document.COLUMN_DOCUMENT_ID);
        doc.mimeType = getCursorString(cursor, Document.COLUMN_MIME_TYPE);
        doc.displayName = getCursorString(cursor, Document.COLUMN_DISPLAY_NAME);
        doc.lastModified = getCursorLong(cursor, Document.COLUMN_LAST_MODIFIED);
        doc.size = getCursorLong(cursor, Document.COLUMN_SIZE);
        doc.flags = getCursorInt(cursor, Document.COLUMN_FLAGS);
        doc.path = getCursorString(cursor, DocumentsContract.COLUMN_PATH);
        // The URI is built only when both parts are known; otherwise derivedUri stays null.
        if (doc.authority != null && doc.documentId != null) {
            doc.derivedUri = android.provider.DocumentsContract.buildDocumentUri(doc.authority, doc.documentId);
        }
        return doc;
    }

    /**
     * Reads one document from its provider; null when the provider has no such document.
     */
    public static DocumentInfo fromUri(ContentResolver resolver, String authority, String documentId) {
        Uri uri = android.provider.DocumentsContract.buildDocumentUri(authority, documentId);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The try-with-resources closes the cursor on both the empty path and the found path.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            DocumentInfo doc = fromDirectoryCursor(cursor);
            // The caller's authority overrides whatever the row held, and the queried URI becomes
            // derivedUri, so both are set even when the row has no authority column.
            doc.authority = authority;
            doc.derivedUri = uri;
            return doc;
        }
    }

    public boolean isDirectory() {
        return Document.MIME_TYPE_DIR.equals(mimeType);
    }

    public boolean isDeleteSupported() {
        // Each flag test checks one bit: with flags holding FLAG_SUPPORTS_DELETE and
        // FLAG_SUPPORTS_ARCHIVE, isDeleteSupported and isArchiveSupported are true and the other
        // tests false.
        return (flags & Document.FLAG_SUPPORTS_DELETE) != 0;
    }

    public boolean isRenameSupported() {
        return (flags & Document.FLAG_SUPPORTS_RENAME) != 0;
    }

    public boolean isCopySupported() {
        return (flags & Document.FLAG_SUPPORTS_COPY) != 0;
    }

    public boolean isMoveSupported() {
        return (flags & Document.FLAG_SUPPORTS_MOVE) != 0;
    }

    public boolean isArchiveSupported() {
        return (flags & DocumentsContract.FLAG_SUPPORTS_ARCHIVE) != 0;
    }

    public boolean isBookmarkSupported() {
        return (flags & DocumentsContract.FLAG_SUPPORTS_BOOKMARK) != 0;
    }

    public static String getCursorString(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        // getColumnIndex gives -1 for a missing column, which becomes null here.
        return index != -1 ? cursor.getString(index) : null;
    }

    public static int getCursorInt(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index != -1 ? cursor.getInt(index) : 0;
    }

    public static long getCursorLong(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        // Unlike getCursorInt, a null value is also mapped, to -1, which tells an unknown value
        // apart from a real 0.
        return index != -1 && !cursor.isNull(index) ? cursor.getLong(index) : -1;
    }
}
