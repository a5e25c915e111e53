/*
 * Keeps MediaStore inserts in memory and answers queries with their sizes, so tests control what
 * the media tables report.
 */
package com.melvarel.fileexplorer.aio.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test provider under the "media" authority: keeps the inserted rows per table Uri and answers
 * a size query on one table, filtered by MIME type when the selection names one.
 */
public class MediaRows extends ContentProvider {
    /**
     * Each row is {table Uri string, MIME type, size}; rows from all tables share this one list.
     */
    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new Object[]{uri.toString(), values.getAsString(MediaStore.MediaColumns.MIME_TYPE),
                values.getAsLong(MediaStore.MediaColumns.SIZE)});
        // Returns the table Uri itself, not a per-row Uri.
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each row added holds one value, the size, so the projection has to name exactly one
        // column or MatrixCursor rejects the row.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            // Only selectionArgs filter; the selection string is never read, and null args return
            // every row of the table.
            if (row[0].equals(uri.toString()) && (selectionArgs == null || Arrays.asList(selectionArgs).contains(row[1]))) {
                cursor.addRow(new Object[]{row[2]});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
