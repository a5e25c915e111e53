/*
 * Finds files under external storage whose names end in "apk" and lists them, each with its icon,
 * in a RecyclerView; tapping an entry asks the system to open that file as a package archive.
 * onViewCreated creates the two lists and then starts the background scan, which fills them
 * through getAllDir. The scan's onCompleted callback builds the adapter from those lists.
 * onDestroy cancels a running scan, removes it from ThreadUtils' shared task list, and destroys
 * the banner ad unless ads are removed.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.ThreadUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.adapter.ApkAdapter;
import com.melvarel.fileexplorer.aio.common.BaseFragment;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.ApkData;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;

public class ApkFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ImageView icBackManager;
    public LinearLayout layoutProgressBar, lnAds;
    /**
     * File entries found by the scan, in the order directories are walked; the click handler
     * indexes it by adapter position.
     */
    public ArrayList<ApkData> apkData;
    /**
     * Icons appended next to apkData entries in the same order, handed to ApkAdapter together with
     * apkData.
     */
    public ArrayList<Drawable> listPackageInfo;
    public ApkAdapter apkAdapter;
    public View mRootView;
    public ThreadUtils.DoJobBackground scanTask;
    /**
     * Per-instance key naming this fragment's banner in AdManager, passed to both setupBannerAds
     * and destroy.
     */
    public String keyBanner = Utils.randomKey();

    // Recursively collects APK files below dir together with their icons.
    public void getAllDir(File dir) {
        // Checked on every recursive call, so a scan that outlives the fragment stops descending
        // once the activity is gone.
        if (getActivity() == null) return;
        if (dir == null) {
            return;
        }
        // listFiles returns null for unreadable directories or I/O errors, and such directories
        // are then skipped.
        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.isDirectory()) {
                    getAllDir(file);
                } else if (file.getName().endsWith("apk")) {
                    apkData.add(new ApkData(file.getName(), "Apk", file.getPath(), file.lastModified(), file.length()));
                    String filePath = file.getPath();

                    if (getActivity() == null) {
                        continue;
                    }
                    if (filePath == null) {
                        continue;
                    }
                    // Parses the archive without installing it; a null result, for example from a
                    // damaged file, falls through to the default launcher icon.
                    PackageInfo packageInfo = getActivity().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null) {
                        final ApplicationInfo appInfo = packageInfo.applicationInfo;
                        // loadIcon reads resources from these source paths, and pointing them at
                        // the archive file lets it load the icon of an uninstalled APK.
                        appInfo.sourceDir = filePath;
                        appInfo.publicSourceDir = filePath;
                        Drawable icon = appInfo.loadIcon(getActivity().getPackageManager());
                        listPackageInfo.add(icon);
                    } else {
                        Drawable icon = getActivity().getDrawable(R.drawable.ic_launcher2);
                        listPackageInfo.add(icon);
                    }
                }
            }
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_apk, container, false);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isRemoveAd()) {
            AdManager.getInstance().destroy(keyBanner);
        }
        // Cancel this fragment's scan if it still runs, and drop it from the shared task list.
        if (scanTask != null) {
            // Only a task that is still running is cancelled; either way it is removed from the
            // shared list so ThreadUtils stops tracking it.
            if (!scanTask.isCancelled() && scanTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                scanTask.cancel(true);
            }
            ThreadUtils.getInstance().listTasks.remove(scanTask);
        }
    }



    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        // Both lists must exist before the scan starts, because getAllDir appends to them from the
        // background task.
        apkData = new ArrayList<>();
        listPackageInfo = new ArrayList<>();
        layoutProgressBar = mRootView.findViewById(R.id.layout_progressBar);
        icBackManager = mRootView.findViewById(R.id.ic_back_manager);
        lnAds = mRootView.findViewById(R.id.lnAds);

        AppUtils.resizeView(icBackManager, 64);
        setupBannerAds(lnAds, keyBanner);

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(icBackManager, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        // The returned task is kept so onDestroy can cancel it.
        scanTask = ThreadUtils.getInstance().runBackground(new ThreadUtils.IBackground() {
            @Override
            public void doingBackground() {
                File dir = Environment.getExternalStorageDirectory();
                getAllDir(dir);
            }

            @Override
            public void onCompleted() {
                // The RecyclerView and adapter are set up only here, so recyclerView and
                // apkAdapter remain null until the scan has finished.
                layoutProgressBar.setVisibility(View.GONE);
                recyclerView = mRootView.findViewById(R.id.recyclerView_apk);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                apkAdapter = new ApkAdapter(getActivity(), apkData, listPackageInfo, new ApkClickHandler(ApkFragment.this) {
                    @Override
                    public void onClick(int position) {
                        // position indexes apkData, the same list the adapter was built from.
                        File file = new File(apkData.get(position).getPath());
                        String filePath = file.getPath();
                        if (filePath == null) {
                            return;
                        }
                        if (getActivity() == null) return;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri photoURI = AppUtils.getUriFromFile(getActivity(), file);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.setDataAndType(photoURI, "application/vnd.android.package-archive");
                        } else {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        // Only takes effect on API levels below Jelly Bean, where the installer
                        // activity is also cleared back to the top of the task.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        try {
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            // No activity available to install the APK.
                        }


                    }
                });
                recyclerView.setAdapter(apkAdapter);

            }

            @Override
            public void onCancel() {
            }
        });

    }
}
