package com.melvarel.fileexplorer.aio.directory;

/**
 * The background count of a folder's size that a list row shows; a row that is reused preempts
 * it, so its late result is no longer wanted.
 */
public class FolderSizeAsyncTask {
    public volatile boolean mPreempted;

    public void preempt() {
        mPreempted = true;
    }
}
