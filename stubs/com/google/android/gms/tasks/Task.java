// Stand-in for Google Play services tasks (play-services-tasks), not served: an already finished
// task, which is all the Firebase stand-ins hand out.
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    public static <T> Task<T> done() {
        return new Task<T>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }
        };
    }
}
