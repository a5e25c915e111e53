/*
 * Starts CleanActivity from a ManagerFragment when its custom clean control is clicked; the view
 * and motion event are ignored.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.activities.clean.CleanActivity;

import java.util.Objects;

public final class ManagerCleanClickListener implements OnCustomClickListener {
    // Fields
    public final ManagerFragment fragment;

    public final void OnCustomClick(View v, MotionEvent event) {
        // A missing fragment fails here with NullPointerException before the activity start.
        Objects.requireNonNull(fragment);
        fragment.startActivity(new Intent(fragment.getActivity(), CleanActivity.class));
    }

    // Constructor
    public ManagerCleanClickListener(ManagerFragment fragment) {
        this.fragment = fragment;
    }
}
