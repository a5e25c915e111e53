/*
 * Makes a ManagerFragment's custom-click back control act like Back on its activity, and does
 * nothing when the fragment has no activity.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import lansatix.myinterface.OnCustomClickListener;

public final class ManagerBackClickListener implements OnCustomClickListener {
    // Fields
    public final ManagerFragment fragment;

    public final void OnCustomClick(View v, MotionEvent event) {
        final FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so this check keeps a late click
        // from throwing.
        if (activity != null) {
            fragment.getActivity().onBackPressed();
        }
    }

    // Constructor
    public ManagerBackClickListener(ManagerFragment fragment) {
        this.fragment = fragment;
    }
}
