/*
 * Runs onPreExecute on the thread that calls execute, then doInBackground on an executor, then
 * onPostExecute on the main thread.
 */
package com.melvarel.fileexplorer.aio.misc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background task: onPreExecute on the calling thread, doInBackground on an executor,
 * onPostExecute back on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * A cached thread pool shared by every task, so tasks run at the same time rather than one
     * after another.
     */
    public static final Executor sDefaultExecutor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so whatever it posts runs on the main thread, whichever thread
     * posted it.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        // Runs before the task is queued, on the caller's thread.
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                // The result is posted rather than delivered directly, so onPostExecute always
                // runs on the main thread.
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
