package com.melvarel.fileexplorer.aio.loader;

import android.content.Context;
import android.provider.DocumentsContract;

import androidx.loader.content.AsyncTaskLoader;

import com.melvarel.fileexplorer.aio.model.DirectoryResult;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.model.RootInfo;

/**
 * Loads the children of one document of a root (the recents root lists its recent documents).
 */
public class DirectoryLoader extends AsyncTaskLoader<DirectoryResult> {
    private final RootInfo mRoot;
    private final DocumentInfo mDoc;

    public DirectoryLoader(Context context, RootInfo root, DocumentInfo doc) {
        super(context);
        mRoot = root;
        mDoc = doc;
    }

    @Override
    public DirectoryResult loadInBackground() {
        DirectoryResult result = new DirectoryResult();
        result.cursor = getContext().getContentResolver().query(RootInfo.TYPE_RECENTS == mRoot.derivedType
                ? DocumentsContract.buildRecentDocumentsUri(mRoot.authority, mRoot.rootId)
                : DocumentsContract.buildChildDocumentsUri(mDoc.authority, mDoc.documentId), null, null, null, null);
        return result;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
