package com.melvarel.fileexplorer.aio.model;

import android.database.Cursor;

/**
 * What a directory or recents loader delivers: the documents' cursor (null when nothing could be
 * read).
 */
public class DirectoryResult {
    public Cursor cursor;
}
