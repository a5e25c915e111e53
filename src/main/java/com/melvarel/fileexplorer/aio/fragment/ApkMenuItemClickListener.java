/*
 * Handles the delete, info and share popup-menu actions for one APK row of an ApkFragment. Each
 * listener is built with the row's adapter position and file path, and onMenuItemClick picks the
 * action by menu item id. Every action first requires the fragment to be attached to an activity,
 * a non-null path and an existing non-directory file at that path; otherwise it does nothing.
 * Delete trims the adapter's two parallel lists, info opens a DetailApkFragment as a dialog or
 * inside the info container, and share launches a chooser for an ACTION_SEND intent.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;
import java.util.Objects;

public final class ApkMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    // Fields
    public final ApkFragment fragment;
    /**
     * Index into both apkAdapter.listData and apkAdapter.listPackageInfo, captured when the menu
     * was built, so it must still point at the same row when an item is clicked.
     */
    public final int position;
    /**
     * Path of the APK file; a null path makes every action do nothing.
     */
    public final String path;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Fails fast with a NullPointerException if the listener was built without a fragment,
        // before any action runs.
        Objects.requireNonNull(fragment);
        switch (item.getItemId()) {
            case R.id.menu_delete: {
                if (fragment.getActivity() != null) {
                    if (path != null) {
                        File file = new File(path);

                        // Missing files and directories are skipped, so delete is only tried on an
                        // existing regular file.
                        if (file.exists() && !file.isDirectory()) {
                            // File.delete reports failure by returning false rather than throwing,
                            // so the list changes only after a confirmed delete.
                            if (file.delete()) {
                                System.out.println("file Deleted :" + path);
                                // The row leaves the list; every row is bound again, so the
                                // positions the rows hold stay right.
                                fragment.apkAdapter.listData.remove(position);
                                // Both lists are indexed by the same position, so both must drop
                                // the entry to stay aligned; removing it from only one would shift
                                // the package info of every later row.
                                fragment.apkAdapter.listPackageInfo.remove(position);
                                fragment.apkAdapter.notifyDataSetChanged();
                            } else {
                                System.out.println("file not Deleted :" + path);
                            }
                        }
                    }
                }
                break;
            }
            case R.id.menu_info: {
                if (fragment.getActivity() != null) {
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists() && !file.isDirectory()) {
                            // Builds the info model from the file itself: the absolute path fills
                            // both path arguments, the last-modified time and length come from the
                            // file system, and the type is fixed as "APK".
                            ItemViewInfo itemViewInf = new ItemViewInfo(file.getName(), file.getAbsolutePath(), file.getAbsolutePath(), file.lastModified(),
                                    "APK", file.length());
                            BaseActivity activity = (BaseActivity)fragment.getActivity();
                            // The info drawer is marked open before the detail is shown, in both
                            // display modes.
                            activity.setInfoDrawerOpen(true);
                            // Dialog mode is used when the activity shows as a dialog or the app
                            // runs on a watch; otherwise the detail replaces whatever is in
                            // container_info.
                            if (activity.isShowAsDialog()  || DocumentsApplication.isWatch) {
                                FragmentManager fm = activity.getSupportFragmentManager();
                                Bundle args = new Bundle();
                                args.putSerializable("document", itemViewInf);
                                // is_dialog tells the detail fragment it is hosted as a dialog;
                                // the in-container branch leaves it unset.
                                args.putBoolean("is_dialog", true);
                                DetailApkFragment fragmentDetail = new DetailApkFragment();
                                fragmentDetail.setArguments(args);
                                fragmentDetail.show(fm, "DetailFragment");
                            } else {
                                FragmentManager fm = activity.getSupportFragmentManager();
                                Bundle args = new Bundle();
                                args.putSerializable("document", itemViewInf);
                                DetailApkFragment fragmentDetail = new DetailApkFragment();
                                fragmentDetail.setArguments(args);
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.replace(R.id.container_info, fragmentDetail, "DetailFragment");
                                // commitAllowingStateLoss lets the replace go through even after
                                // the activity's state has been saved, where commit would throw
                                // IllegalStateException; the change may then be lost if the
                                // activity is restored.
                                ft.commitAllowingStateLoss();
                            }
                        }
                    }
                }
                break;
            }
            case R.id.menu_share: {
                if (fragment.getActivity() != null) {
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists() && !file.isDirectory()) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The Uri built from the file is what goes into EXTRA_STREAM for the
                            // receiving app.
                            Uri uri = AppUtils.getUriFromFile(fragment.getActivity(), new File(path));
                            // Grants the chosen receiver read access to the Uri, without which it
                            // could not open a content Uri it was handed.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The wildcard type keeps any app that accepts a send in the chooser.
                            intent.setType("*/*");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            fragment.startActivity(Intent.createChooser(intent, fragment.getActivity().getText(R.string.share_via)));
                        }
                    }
                }
                break;
            }
        }
        // Returns true for every item, including ids no case handles, so the click always counts
        // as consumed.
        return true;
    }

    // Constructor
    public ApkMenuItemClickListener(ApkFragment fragment, final int position, final String path) {
        this.fragment = fragment;
        this.position = position;
        this.path = path;
    }
}
