/*
 * Turns saved FTP connections into roots and lists a remote folder by connecting, listing and
 * disconnecting on each call. Root rows come from connection-table rows whose type is the client
 * value, read through NetworkConnection. A document id is the row id, a colon and the remote path,
 * which lets queryChildDocuments find the row again, open a client with connectClient and build
 * one row per remote entry. The MIME types of files are guessed from the extension of the name.
 */
package com.melvarel.fileexplorer.aio.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.webkit.MimeTypeMap;

import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.network.NetworkConnection;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.IOException;
import java.util.Locale;

/**
 * The saved network connections as roots; a document id is "connection id:path on the server",
 * and a folder's children are listed by the FTP client.
 */
public class NetworkStorageProvider extends StorageProvider {
    public static final String AUTHORITY = "com.melvarel.fileexplorer.aio.networkstorage.documents";

    @Override
    protected String getAuthority() {
        return AUTHORITY;
    }

    @Override
    public Cursor queryRoots() {
        MatrixCursor result = new MatrixCursor(DEFAULT_ROOT_PROJECTION);
        try (Cursor cursor = getContext().getContentResolver().query(ExplorerProvider.buildConnection(), null,
                "type=? ", new String[]{NetworkConnection.CLIENT}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                NetworkConnection connection = NetworkConnection.fromConnectionsCursor(cursor);
                MatrixCursor.RowBuilder row = result.newRow();
                // The root id is the row id alone; the document id adds the saved path, which
                // setDefaults sets to "/" when none was given.
                row.add(Root.COLUMN_ROOT_ID, Integer.toString(connection.id));
                row.add(Root.COLUMN_FLAGS, 0);
                row.add(Root.COLUMN_TITLE, connection.name);
                row.add(Root.COLUMN_DOCUMENT_ID, connection.id + ":" + connection.path);
                row.add(DocumentsContract.COLUMN_PATH, connection.path);
            }
        }
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId) {
        MatrixCursor result = new MatrixCursor(DEFAULT_DOCUMENT_PROJECTION);
        // The first colon ends the row id, so a remote path containing colons stays whole.
        int split = parentDocumentId.indexOf(':');
        String id = parentDocumentId.substring(0, split);
        String path = parentDocumentId.substring(split + 1);
        try (Cursor cursor = getContext().getContentResolver().query(ExplorerProvider.buildConnection(), null,
                "_id=? ", new String[]{id}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return result;
            }
            // connectClient throws IOException when connecting or logging in fails, and the catch
            // below turns that into an empty listing.
            FTPClient client = NetworkConnection.fromConnectionsCursor(cursor).connectClient();
            try {
                for (FTPFile file : client.listFiles(path)) {
                    // The listing can include the current and parent folder entries, which are
                    // skipped so they are not shown as folders.
                    if (file.getName().equals(".") || file.getName().equals("..")) {
                        continue;
                    }
                    // A slash is added only when the parent path lacks one; for example, "/" with
                    // "a.txt" gives "/a.txt", and "/docs" gives "/docs/a.txt".
                    String childPath = path + (path.endsWith("/") ? "" : "/") + file.getName();
                    MatrixCursor.RowBuilder row = result.newRow();
                    row.add(Document.COLUMN_DOCUMENT_ID, id + ":" + childPath);
                    row.add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : getTypeForName(file.getName()));
                    row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
                    // An entry without a parsed timestamp reports 0.
                    row.add(Document.COLUMN_LAST_MODIFIED, file.getTimestamp() == null ? 0 : file.getTimestamp().getTimeInMillis());
                    row.add(Document.COLUMN_FLAGS, 0);
                    row.add(Document.COLUMN_SIZE, file.isDirectory() ? null : file.getSize());
                    row.add(DocumentsContract.COLUMN_PATH, childPath);
                    row.add(DocumentsContract.COLUMN_AUTHORITY, AUTHORITY);
                }
            } finally {
                // The client is disconnected even when listing throws; an IOException from the
                // disconnect itself also reaches the catch.
                client.disconnect();
            }
        } catch (IOException e) {
            // a server that cannot be reached lists nothing
        }
        return result;
    }

    private static String getTypeForName(String name) {
        // The extension is the text after the last dot, lowercased; for example, "Photo.JPG" looks
        // up "jpg". A name without a dot or with an unknown extension gets the generic binary
        // type.
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return mime != null ? mime : "application/octet-stream";
    }
}
