package com.alrebex.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's worker threads and a handler of the main thread.
 */
public class ThreadPoolHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
