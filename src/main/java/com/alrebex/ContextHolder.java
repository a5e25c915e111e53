/*
 * Process-wide holder of weak references to the application context and the current activity, so
 * the SDK keeps neither alive. RSDKInitializer.onCreate fills contextRef and registers
 * ActivityTracker, which updates activityRef.
 */
package com.alrebex;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ContextHolder {

    public WeakReference<Activity> activityRef;
    public WeakReference<Context> contextRef = null;

    public static final class InstanceHolder {
        public static final ContextHolder INSTANCE = new ContextHolder();
    }

    private ContextHolder() {
        this.contextRef = null;
    }

    /**
     * Passing the activity already held does nothing; otherwise the old reference is cleared and
     * replaced by a fresh weak one.
     */
    public static void setActivity(ContextHolder holder, Activity activity) {
        final WeakReference<Activity> activityRef = holder.activityRef;
        if (activityRef != null) {
            if (activityRef.get() == activity) {
                return;
            }
            activityRef.clear();
        }
        holder.activityRef = new WeakReference<>(activity);
    }


    /**
     * Throws NullPointerException with the guidance message when contextRef was never set, and can
     * still return null once the context has been collected.
     */
    public Context getContext() {
        WeakReference<Context> contextRef = this.contextRef;
        Objects.requireNonNull(contextRef, "Please check RSDKInitializer is exist in AndroidManifest and invoke init method after application attachBaseContext method");
        return contextRef.get();
    }

}
