/*
 * Posts a runnable to run 3000 ms later, first removing the runnable an earlier run() call posted,
 * so only the latest request fires.
 */
package com.privoza.firebasetrackerlib;

import android.os.Handler;

public class TimeoutUtils {
    public Handler mHandler;
    public Runnable mRunnable;

    public void run(Runnable runnable){
        if(mHandler != null || mRunnable != null){
            if(mHandler != null && mRunnable != null){
                mHandler.removeCallbacks(mRunnable);
            }

            mHandler = null;
            mRunnable = null;
        }

        mRunnable = runnable;
        // A Handler built with no arguments binds to the calling thread's Looper, so run() needs a
        // thread that has one; the runnable executes there.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 3000);
    }
}
