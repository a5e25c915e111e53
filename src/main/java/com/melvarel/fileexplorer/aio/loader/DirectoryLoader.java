/*
 * Queries the child-documents uri of one document's authority and id through the content resolver,
 * on the loader's background thread. It wraps the returned cursor in a DirectoryResult.
 */
package com.melvarel.fileexplorer.aio.loader;

import android.content.Context;
import android.provider.DocumentsContract;

import androidx.loader.content.AsyncTaskLoader;

import com.melvarel.fileexplorer.aio.model.DirectoryResult;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

/**
 * Loads the children of one document (a folder, a category, the apps of a kind).
 */
public class DirectoryLoader extends AsyncTaskLoader<DirectoryResult> {
    private final DocumentInfo mDoc;

    public DirectoryLoader(Context context, DocumentInfo doc) {
        super(context);
        mDoc = doc;
    }

    @Override
    public DirectoryResult loadInBackground() {
        DirectoryResult result = new DirectoryResult();
        // Null projection, selection and sort order leave the columns and their order to the
        // provider.
        result.cursor = getContext().getContentResolver().query(
                DocumentsContract.buildChildDocumentsUri(mDoc.authority, mDoc.documentId), null, null, null, null);
        return result;
    }

    @Override
    protected void onStartLoading() {
        // Every start forces a new query; no earlier result is delivered from a cache.
        forceLoad();
    }
}
