// Stand-in for Google Play services tasks (play-services-tasks), not served: an already finished
// task, which is all the Firebase stand-ins hand out.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    /** The listener runs on the main thread, as the service's finished tasks call theirs. */
    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public static <T> Task<T> done() {
        return new Task<T>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }
        };
    }
}
