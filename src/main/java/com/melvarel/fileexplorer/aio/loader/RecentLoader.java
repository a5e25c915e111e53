/*
 * Queries the children of the roots cache's recents root through the content resolver, on the
 * loader's background thread. It wraps the returned cursor in a DirectoryResult.
 */
package com.melvarel.fileexplorer.aio.loader;

import android.content.Context;
import android.provider.DocumentsContract;

import androidx.loader.content.AsyncTaskLoader;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.model.DirectoryResult;
import com.melvarel.fileexplorer.aio.model.RootInfo;

/**
 * Loads the recent documents (newest first) of the recents root.
 */
public class RecentLoader extends AsyncTaskLoader<DirectoryResult> {
    private final RootsCache mRoots;
    private final BaseActivity.State mState;

    public RecentLoader(Context context, RootsCache roots, BaseActivity.State state) {
        super(context);
        mRoots = roots;
        mState = state;
    }

    @Override
    public DirectoryResult loadInBackground() {
        // The recents root is read at load time, so it is the one the cache holds when the query
        // runs.
        RootInfo root = mRoots.mRecentsRoot;
        DirectoryResult result = new DirectoryResult();
        result.cursor = getContext().getContentResolver().query(
                DocumentsContract.buildChildDocumentsUri(root.authority, root.documentId), null, null, null, null);
        return result;
    }

    @Override
    protected void onStartLoading() {
        // Every start forces a new load; no earlier result is reused.
        forceLoad();
    }
}
