/*
 * Holds one saved connection's settings as public fields, converts them to and from a row of the
 * connections table, and opens a logged-in FTP client from them. fromConnectionsCursor reads the
 * same columns that toContentValues writes, plus _id, which the table assigns on insert.
 * setDefaults fills the port and path before saving, and connectClient is what the network
 * provider calls to list a remote folder. The scheme decides both the default port and whether an
 * FTPS client is built.
 */
package com.melvarel.fileexplorer.aio.network;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvarel.fileexplorer.aio.model.DocumentInfo;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

import java.io.IOException;

/**
 * One saved network connection (a row of the connections table) and the FTP client that reaches
 * it.
 */
public class NetworkConnection {
    /**
     * Values stored in the type column; the network provider lists as roots only the rows whose
     * type equals CLIENT.
     */
    public static final String SERVER = "server";
    public static final String CLIENT = "client";

    public int id;
    public String name;
    public String host;
    public int port;
    public String username;
    public String password;
    public String scheme;
    public String type;
    public String path;
    public boolean isAnonymousLogin;

    /**
     * Turning anonymous on overwrites the stored username and password, so they are gone if it is
     * turned off later; turning it off leaves both fields as they are.
     */
    public void setAnonymous(boolean anonymous) {
        isAnonymousLogin = anonymous;
        if (anonymous) {
            username = "anonymous";
            password = "";
        }
    }

    /**
     * Fills what the form left empty: the scheme's port and the top folder.
     */
    public void setDefaults() {
        // A zero port means none was entered; for example, scheme "sftp" gets 22, and any other
        // scheme, "ftp" and "ftps" included, gets 21.
        if (port == 0) {
            port = "sftp".equals(scheme) ? 22 : 21;
        }
        // An empty or null path becomes the server's top folder, so document ids built as id:path
        // get a non-empty path part.
        if (TextUtils.isEmpty(path)) {
            path = "/";
        }
    }

    public static NetworkConnection fromConnectionsCursor(Cursor cursor) {
        NetworkConnection connection = new NetworkConnection();
        connection.id = DocumentInfo.getCursorInt(cursor, "_id");
        connection.name = DocumentInfo.getCursorString(cursor, "title");
        connection.scheme = DocumentInfo.getCursorString(cursor, "scheme");
        connection.type = DocumentInfo.getCursorString(cursor, "type");
        connection.path = DocumentInfo.getCursorString(cursor, "path");
        connection.host = DocumentInfo.getCursorString(cursor, "host");
        connection.port = DocumentInfo.getCursorInt(cursor, "port");
        connection.username = DocumentInfo.getCursorString(cursor, "username");
        connection.password = DocumentInfo.getCursorString(cursor, "password");
        // The table keeps the flag as an integer, which toContentValues writes as 1 or 0; any
        // nonzero value reads as true.
        connection.isAnonymousLogin = DocumentInfo.getCursorInt(cursor, "anonymous_login") != 0;
        return connection;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // _id is not put, so the same values serve an insert, where the table assigns the id, as
        // well as an update.
        values.put("title", name);
        values.put("scheme", scheme);
        values.put("type", type);
        values.put("path", path);
        values.put("host", host);
        values.put("port", port);
        values.put("username", username);
        values.put("password", password);
        values.put("anonymous_login", isAnonymousLogin ? 1 : 0);
        return values;
    }

    /**
     * A client logged in to the server, in passive binary mode; the caller disconnects it.
     */
    public FTPClient connectClient() throws IOException {
        // Only the scheme "ftps" gets the TLS-capable client; every other scheme uses a plain FTP
        // client.
        FTPClient client = "ftps".equals(scheme) ? new FTPSClient() : new FTPClient();
        // The socket connection waits at most 10 seconds; connect below throws IOException when it
        // cannot connect.
        client.setConnectTimeout(10000);
        client.connect(host, port);
        // The server's greeting reply is checked before logging in. On a negative greeting or a
        // rejected login the socket is closed before throwing, so callers only ever have to
        // disconnect a client that was returned.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())
                || !client.login(isAnonymousLogin ? "anonymous" : username, isAnonymousLogin ? "" : password)) {
            client.disconnect();
            throw new IOException("Login failed: " + name);
        }
        // Passive mode makes the client open the data connections, and binary type keeps file
        // bytes unchanged during transfers.
        client.enterLocalPassiveMode();
        client.setFileType(FTPClient.BINARY_FILE_TYPE);
        return client;
    }
}
