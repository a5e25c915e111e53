/*
 * Runs on the FullAdListener close callback for the home screen's APK category: it restarts the
 * fragment's counting timer when isShowed is true, opens the APK view and logs FN_CATE_APK.
 */
package com.melvarel.fileexplorer.aio.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public final class HomeApkAdListener implements FullAdListener {
    // Fields
    public final HomeFragment fragment;

    public final void onClose(boolean isShowed) {
        if (isShowed) {
            fragment.startCountingTimer();
        }
        // With an apk_root item on the home fragment, the APK view opens like the other
        // categories; otherwise an ApkFragment replaces container_directory with the toolbar
        // hidden, and the transaction goes on the back stack so Back pops it.
        if (fragment.getItemClick("apk_root") != null) {
            fragment.onClickItemCategory("apk_root", "apk");
        } else {
            final DocumentsActivity activity = (DocumentsActivity)fragment.getActivity();
            activity.isMoreFragment = true;
            activity.goneToolbar();
            FragmentManager fm = fragment.documentsActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container_directory, new ApkFragment(), null);
            transaction.addToBackStack("ApkFragment");
            transaction.commitAllowingStateLoss();
        }
        fragment.sendLog(LogEvents.FN_CATE_APK, null);
    }

    // Constructor
    public HomeApkAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
