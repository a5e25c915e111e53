/*
 * Backs the app's bookmarks and saved connections with one SQLite database of two tables, reached
 * through content uris whose last path segment names the table. Every query, insert, update and
 * delete resolves that segment through table() and runs on that table. Writes then notify the same
 * uri, so cursors returned by query, which watch it, can requery. buildBookmark and
 * buildConnection produce the uris the other providers use.
 */
package com.melvarel.fileexplorer.aio.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own data: the bookmarked folders (columns _id, title, path) and the saved network
 * connections and cloud accounts (columns _id, title, type, scheme, path, host, port, username,
 * password, anonymous_login).
 */
public class ExplorerProvider extends ContentProvider {
    public static final String AUTHORITY = "com.melvarel.fileexplorer.aio.explorer";
    private static final String TABLE_BOOKMARK = "bookmark";
    private static final String TABLE_CONNECTION = "connection";

    /**
     * Created in onCreate, before any query or write is served.
     */
    private SQLiteOpenHelper mHelper;

    public static Uri buildBookmark() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(TABLE_BOOKMARK).build();
    }

    public static Uri buildConnection() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(TABLE_CONNECTION).build();
    }

    @Override
    public boolean onCreate() {
        // Version 1 of explorer.db; the onCreate below runs only when the database does not exist
        // yet.
        mHelper = new SQLiteOpenHelper(getContext(), "explorer.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_BOOKMARK
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, path TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_CONNECTION + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " type TEXT, scheme TEXT, path TEXT, host TEXT, port INTEGER, username TEXT, password TEXT,"
                        + " anonymous_login INTEGER)");
            }

            // Nothing is migrated, so raising the version number leaves the existing tables
            // unchanged.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Any uri whose last segment is neither table name is rejected, including row uris such as
     * connection/5, whose last segment is the number.
     */
    private static String table(Uri uri) {
        if (!TABLE_BOOKMARK.equals(uri.getLastPathSegment()) && !TABLE_CONNECTION.equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return uri.getLastPathSegment();
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        context.getContentResolver().notifyChange(uri, null, false);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // The cursor watches the table uri, which notifyChange fires after each write.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row is not inserted, and that value is
        // appended to the uri unchanged.
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Observers are notified even when no row was deleted or updated.
        notifyChange(uri);
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for either table.
        return null;
    }
}
