/*
 * Returns the roots cache's getRootsBlocking result from the loader's background thread. It starts
 * a new load on every start.
 */
package com.melvarel.fileexplorer.aio.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.model.RootInfo;

import java.util.Collection;

/**
 * Loads every root of the roots cache in the background.
 */
public class RootsLoader extends AsyncTaskLoader<Collection<RootInfo>> {
    private final RootsCache mRoots;
    private final BaseActivity.State mState;

    public RootsLoader(Context context, RootsCache roots, BaseActivity.State state) {
        super(context);
        mRoots = roots;
        mState = state;
    }

    @Override
    public Collection<RootInfo> loadInBackground() {
        // Called on the loader's background thread, so any wait for the roots happens there.
        return mRoots.getRootsBlocking();
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
