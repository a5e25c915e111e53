/*
 * Runs the ad library's initSonic setup with the application context from the shared
 * ContextHolder; InitTask submits it to the thread pool.
 */
package com.alrebex;

import android.content.Context;

import com.alrebex.adlibrary.AdRegistry;

public class AdInitTask implements Runnable {
    public AdInitTask(RSDK sdk) {
    }

    @Override
    public void run() {
        Context context = ContextHolder.InstanceHolder.INSTANCE.getContext();
        AdRegistry.initSonic(context);

    }
}
