package com.alrebex;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * This provider is declared only to get an early onCreate call, which Android makes before
 * Application.onCreate. It stores no data, so every query and update method does nothing.
 */
public class RSDKInitializer extends ContentProvider {

    /**
     * @param uri           the URI to query. This can potentially have a record ID if this
     *                      is content provider supports multiple tables or types. If this
     *                      URI contains a record ID then this method should restrict the
     *                      query to that record.
     * @param projection    the list of columns to put into the cursor. If
     *                      {@code null} all columns should be included.
     * @param selection     A selection criteria to apply when filtering rows. If
     *                      {@code null} then all rows are included.
     * @param selectionArgs You may include ?s
     * @param sortOrder     How the rows in the cursor should be sorted.
     *                      {@code null} then the provider is free to define the sort order.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Nothing is stored, so there is never a cursor.
        return null;
    }

    /**
     * @param uri    The content:// URI of the insertion request. This must not be <code>null</code>.
     * @param values A set of column_name/value pairs to add to the database.
     *               This must not be <code>null</code>.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Inserts are dropped, and no URI is returned.
        return null;
    }

    /**
     * @param uri           The full URI to query, including a row ID (if a specific record is requested).
     * @param selection     An optional restriction to apply to rows when deleting.
     * @param selectionArgs this String will be replaced by the value for each ? in the selection.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // No rows exist, so none are deleted.
        return 0;
    }

    /**
     * @param uri           The URI to query. This can potentially have a record ID if this
     *                      is content provider supports multiple tables or types. If this
     *                      URI contains a record ID then this method should restrict the
     *                      query to that record.
     * @param values        A {@link ContentValues} containing the columns to update and the new values
     *                      they will take.  The key is the column name for the element and the value
     *                      is a value to use for that column.
     * @param selection     An optional restriction to apply to rows when updating.
     * @param selectionArgs this String will be replaced by the value for each ? in the selection.
     * @return this number of rows updated.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // No rows exist, so none are updated.
        return 0;
    }

    /**
     * @param uri Content provider that corresponds to the table that is going to be created.
     * @return return <code>null</code> if no MIME type corresponds to the given <var>uri</var>.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No data is served, so there is no MIME type.
        return null;
    }

    @Override
    public boolean onCreate() {
        // This must run before any getContext() call. Otherwise ContextHolder throws with its
        // manifest hint.
        ContextHolder holder = ContextHolder.InstanceHolder.INSTANCE;
        Application application = (Application) getContext().getApplicationContext();
        // A weak reference to the application context. getContext() returns whatever get() yields.
        holder.contextRef = new WeakReference<>(application);
        application.registerActivityLifecycleCallbacks(new ActivityTracker(holder));
        // Returning true reports that the provider loaded.
        return true;
    }
}
