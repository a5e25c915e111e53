/*
 * Publishes each saved cloud account as a root and lists a folder of that account through the
 * account's cloud storage client. Accounts live in the explorer provider's connection table, in
 * rows whose type starts with "cloud". addUpdateConnection writes them, queryRoots reads them, and
 * queryChildDocuments finds the row again by the number after the last underscore of the client
 * id. Root ids have the form type_id and document ids the form type_id:path, so they are split
 * back at the first colon and the last underscore.
 */
package com.melvarel.fileexplorer.aio.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;

import com.cloudrail.si.types.CloudMetaData;
import com.melvarel.fileexplorer.aio.cloud.CloudConnection;
import com.melvarel.fileexplorer.aio.cloud.CloudFile;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;

/**
 * The cloud accounts as roots; a root id is the account's clientId ("type_id"), a document id is
 * "clientId:path in the cloud".
 */
public class CloudStorageProvider extends StorageProvider {
    public static final String AUTHORITY = "com.melvarel.fileexplorer.aio.cloudstorage.documents";

    @Override
    protected String getAuthority() {
        return AUTHORITY;
    }

    /**
     * Saves the signed-in account, replacing a saved one of the same type and login.
     */
    public static boolean addUpdateConnection(Context context, CloudConnection connection) {
        // The title is the display name of the account type, and the password column holds the
        // cloud client's saved state as a string.
        ContentValues values = new ContentValues();
        values.put("title", CloudConnection.getTypeName(connection.getType()));
        values.put("type", connection.getType());
        values.put("path", connection.path);
        values.put("username", connection.username);
        values.put("password", connection.cloudStorage.saveAsString());
        // An account of the same type and username is updated in place, so signing in again does
        // not add a second root.
        int rows = context.getContentResolver().update(ExplorerProvider.buildConnection(), values,
                "type=? AND username=? ", new String[]{connection.getType(), connection.username});
        // Only a new row gets a client id here, built from the type and the id parsed from the
        // returned uri; for example, type T and row 7 give "T_7". After an update, clientId keeps
        // whatever it held.
        if (rows == 0) {
            Uri uri = context.getContentResolver().insert(ExplorerProvider.buildConnection(), values);
            if (uri == null) {
                return false;
            }
            connection.clientId = connection.getType() + "_" + ContentUris.parseId(uri);
        }
        return true;
    }

    private Cursor queryAccounts(String selection, String[] selectionArgs) {
        return getContext().getContentResolver().query(ExplorerProvider.buildConnection(), null, selection, selectionArgs, null);
    }

    @Override
    public Cursor queryRoots() {
        MatrixCursor result = new MatrixCursor(DEFAULT_ROOT_PROJECTION);
        // LIKE with "cloud%" selects rows whose type begins with "cloud", which leaves out the
        // network connections stored in the same table.
        try (Cursor cursor = queryAccounts("type LIKE ? ", new String[]{"cloud%"})) {
            while (cursor != null && cursor.moveToNext()) {
                // The root id repeats the form addUpdateConnection builds: the type, an
                // underscore, then the row id.
                String clientId = cursor.getString(cursor.getColumnIndexOrThrow("type")) + "_"
                        + cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                MatrixCursor.RowBuilder row = result.newRow();
                row.add(Root.COLUMN_ROOT_ID, clientId);
                row.add(Root.COLUMN_FLAGS, 0);
                row.add(Root.COLUMN_TITLE, cursor.getString(cursor.getColumnIndexOrThrow("title")));
                // The root's document is the account's saved path, so opening the root lists that
                // folder.
                row.add(Root.COLUMN_DOCUMENT_ID, clientId + ":" + path);
                row.add(DocumentsContract.COLUMN_PATH, path);
            }
        }
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId) {
        MatrixCursor result = new MatrixCursor(DEFAULT_DOCUMENT_PROJECTION);
        // The first colon ends the client id, so a cloud path after it may itself contain colons.
        int split = parentDocumentId.indexOf(':');
        String clientId = parentDocumentId.substring(0, split);
        // The row id is the text after the last underscore, which holds even when the type
        // contains underscores; for example, "cloud_x_7" gives "7".
        String id = clientId.substring(clientId.lastIndexOf('_') + 1);
        try (Cursor cursor = queryAccounts("_id=? ", new String[]{id})) {
            if (cursor == null || !cursor.moveToFirst()) {
                return result;
            }
            // The cloud client is rebuilt from the stored row on every listing.
            CloudConnection connection = CloudConnection.fromCursor(getContext(), cursor);
            CloudFile parent = new CloudFile(parentDocumentId.substring(split + 1), clientId);
            for (CloudMetaData metaData : connection.cloudStorage.getChildren(parent.getPath())) {
                CloudFile file = new CloudFile(metaData, clientId);
                MatrixCursor.RowBuilder row = result.newRow();
                row.add(Document.COLUMN_DOCUMENT_ID, clientId + ":" + file.getPath());
                // Only folders get a specific type; every file gets the generic binary type.
                row.add(Document.COLUMN_MIME_TYPE, metaData.getFolder() ? Document.MIME_TYPE_DIR : "application/octet-stream");
                row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
                row.add(Document.COLUMN_LAST_MODIFIED, metaData.getModifiedAt());
                row.add(Document.COLUMN_FLAGS, 0);
                // Folders have no size; a file's reported size is cast to long.
                row.add(Document.COLUMN_SIZE, metaData.getFolder() ? null : (long) metaData.getSize());
                row.add(DocumentsContract.COLUMN_PATH, file.getPath());
                row.add(DocumentsContract.COLUMN_AUTHORITY, AUTHORITY);
            }
        } catch (RuntimeException e) {
            // an account that cannot be reached lists nothing
        }
        return result;
    }
}
