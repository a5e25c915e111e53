package com.melvarel.fileexplorer.aio.directory;

import android.text.format.Formatter;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.misc.AsyncTask;

import java.io.File;

/**
 * The background count of a folder's size that a list row shows; a row that is reused preempts
 * it, so its late result is no longer wanted.
 */
public class FolderSizeAsyncTask extends AsyncTask<Void, Void, Long> {
    public volatile boolean mPreempted;
    private final TextView mSizeView;
    private final File mFolder;

    public FolderSizeAsyncTask(TextView sizeView, String path) {
        mSizeView = sizeView;
        mFolder = new File(path);
    }

    public void preempt() {
        mPreempted = true;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return sizeOf(mFolder);
    }

    private long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null || mPreempted) {
            return file.isDirectory() ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    @Override
    protected void onPostExecute(Long size) {
        if (!mPreempted && mSizeView.getTag() == this) {
            mSizeView.setText(Formatter.formatFileSize(mSizeView.getContext(), size));
        }
    }
}
