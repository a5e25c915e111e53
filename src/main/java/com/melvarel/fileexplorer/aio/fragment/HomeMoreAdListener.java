/*
 * On the close callback, restarts the counting timer when isShowed is true and pushes a
 * MoreFragment into container_directory, handing it the home fragment and the home fragment's
 * group of roots; it logs no event.
 */
package com.melvarel.fileexplorer.aio.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.util.ArrayList;

public final class HomeMoreAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }
        // The field holds the same list object as the home fragment's group, not a copy, so later
        // changes to either are seen by both.
        final ArrayList<RootInfo> list = fragment.group;
        ((DocumentsActivity)fragment.getActivity()).isMoreFragment = true;
        FragmentManager fm = fragment.documentsActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        MoreFragment fragmentMore = new MoreFragment();
        fragmentMore.mHomeRoot = fragment;
        fragmentMore.data = list;
        transaction.replace(R.id.container_directory, fragmentMore, null);
        // Going on the back stack lets Back pop the MoreFragment; isMoreFragment is already set on
        // the activity before the commit.
        transaction.addToBackStack("MoreFragment");
        transaction.commitAllowingStateLoss();
    }

    // Constructor
    public HomeMoreAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
