package com.melvarel.fileexplorer.aio.model;

import android.net.Uri;

/**
 * The app's document contract: its providers answer on the platform's document URIs, with two
 * more columns: "path", the file behind a root or document, and "authority", the provider of a
 * document row.
 */
public final class DocumentsContract {
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_AUTHORITY = "authority";

    /**
     * Document flags of the app's own: the document can be put in or taken out of an archive, and
     * the folder can be bookmarked.
     */
    public static final int FLAG_SUPPORTS_ARCHIVE = 1 << 16;
    public static final int FLAG_SUPPORTS_BOOKMARK = 1 << 17;

    public static final String AUTHORITY_STORAGE = "com.melvarel.fileexplorer.aio.externalstorage.documents";
    public static final String AUTHORITY_MEDIA = "com.melvarel.fileexplorer.aio.media.documents";
    public static final String AUTHORITY_APPS = "com.melvarel.fileexplorer.aio.apps.documents";

    private DocumentsContract() {
    }

    public static Uri buildRootsUri(String authority) {
        return android.provider.DocumentsContract.buildRootsUri(authority);
    }
}
