// Stand-in for Google Play services tasks (play-services-tasks), not served.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
