package com.melvarel.fileexplorer.aio.activities.view_media;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.PermissionUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.adapter.ViewImageAdapter;
import com.melvarel.fileexplorer.aio.adapter.ViewImagePagerAdapter;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the images of the opened image's folder in a pager, with a strip of thumbnails below.
 */
public class ViewImageActivity extends ActionBarActivity implements OnCustomClickListener {

    public static final int REQUEST_STORAGE = 101;

    public ImageView imgBack;
    public ImageView imgDelete;
    public TextView txtTitle;
    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public ViewImagePagerAdapter mAdapter;
    public ViewImageAdapter viewImageAdapter;
    public ArrayList<ItemViewInfo> listData = new ArrayList<>();
    public int mInitialPosition = 0;
    public boolean isGotoSettingReturn = false;
    public String path = "";
    public String keyBanner = Utils.randomKey();
    public LinearLayout lnAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        imgBack = findViewById(R.id.imgBack);
        imgDelete = findViewById(R.id.imgDelete);
        txtTitle = findViewById(R.id.txtTitle);
        viewPager = findViewById(R.id.viewPager);
        recyclerView = findViewById(R.id.recyclerView);
        lnAds = findViewById(R.id.lnAds);

        MediaSessionCompat.setOnCustomTouchViewScale(imgBack, this);
        MediaSessionCompat.setOnCustomTouchViewScale(imgDelete, this);
        AppUtils.resizeView(imgBack, 64);
        AppUtils.resizeView(imgDelete, 64);

        path = getIntent().getStringExtra("URL_OPEN_IMG");
        // six thumbnails across the screen
        viewImageAdapter = new ViewImageAdapter(MediaSessionCompat.getDisplayInfo().widthPixels / 6f, new ViewImageEventListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(viewImageAdapter);
        mAdapter = new ViewImagePagerAdapter(this);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setCurrentImage();
            }
        });

        checkPermission();
        setupBannerAds(lnAds, keyBanner);
    }

    /**
     * Reads the folder once storage may be read; otherwise asks for the permission.
     */
    public final void checkPermission() {
        if (PermissionUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE);
        }
    }

    /**
     * The images of the opened file's folder, by name; the opened one is shown first.
     */
    public final void loadImages() {
        File file = new File(path);
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        listData.clear();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                if (f.isFile() && type != null && type.startsWith("image/")) {
                    if (f.equals(file)) {
                        mInitialPosition = listData.size();
                    }
                    listData.add(new ItemViewInfo(f.getName(), f.getAbsolutePath(), f.getAbsolutePath(), f.lastModified(), type, f.length()));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(mInitialPosition, false);
        setCurrentImage();
    }

    /**
     * The title and the marked thumbnail follow the page shown.
     */
    public final void setCurrentImage() {
        if (listData.size() > 0) {
            mInitialPosition = viewPager.getCurrentItem();
            txtTitle.setText(listData.get(mInitialPosition).getName());
            viewImageAdapter.notify(listData, mInitialPosition);
            recyclerView.scrollToPosition(mInitialPosition);
        }
    }

    public final void finishViewImage() {
        showFullAdRandom(2, new FullAdListener() {

            @Override
            public void onClose(boolean isFinishCounting) {

                if (isFinishCounting) {

                    startCountingTimer();
                }

                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.viewer_permission_storage).setCancelable(false)
                    .setPositiveButton(R.string.viewer_open_settings, new ViewImageOpenSettingsListener(this, this))
                    .setNegativeButton(R.string.viewer_close, new ViewImageFinishListener(this)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from the app's settings screen
        if (isGotoSettingReturn) {
            isGotoSettingReturn = false;
            checkPermission();
        }
    }

    @Override
    public void onBackPressed() {
        finishViewImage();
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {

        switch (view.getId()) {

            case R.id.imgBack: {

                finishViewImage();
                break;
            }

            case R.id.imgDelete: {

                if (listData.size() > 0) {
                    File file = new File(listData.get(viewPager.getCurrentItem()).getPathFile());
                    new AlertDialog.Builder(this).setTitle(R.string.viewer_delete_title).setMessage(file.getName())
                            .setPositiveButton(R.string.viewer_delete, new ViewImageDeleteListener(this, file))
                            .setNegativeButton(R.string.viewer_cancel, null).show();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd(keyBanner);
    }
}
