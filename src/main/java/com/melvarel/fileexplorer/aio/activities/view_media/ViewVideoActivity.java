package com.melvarel.fileexplorer.aio.activities.view_media;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.PermissionUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.io.File;

/**
 * Plays the opened video with the platform's player controls.
 */
public class ViewVideoActivity extends ActionBarActivity implements OnCustomClickListener {

    public static final int REQUEST_STORAGE = 102;

    public ImageView imgBack;
    public ImageView imgDelete;
    public ImageView btnFullVideo;
    public TextView txtTitle;
    public VideoView videoView;
    /**
     * True while the video is shown in landscape.
     */
    public boolean flag = false;
    public boolean isGotoSettingReturn = false;
    public String path = "";
    public String keyBanner = Utils.randomKey();
    public LinearLayout lnAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        imgBack = findViewById(R.id.imgBack);
        imgDelete = findViewById(R.id.imgDelete);
        btnFullVideo = findViewById(R.id.btnFullVideo);
        txtTitle = findViewById(R.id.txtTitle);
        videoView = findViewById(R.id.videoView);
        lnAds = findViewById(R.id.lnAds);

        MediaSessionCompat.setOnCustomTouchViewScale(imgBack, this);
        MediaSessionCompat.setOnCustomTouchViewScale(imgDelete, this);
        AppUtils.resizeView(imgBack, 64);
        AppUtils.resizeView(imgDelete, 64);
        btnFullVideo.setOnClickListener(new ViewVideoFullscreenListener(this));
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        path = getIntent().getStringExtra("URL_OPEN_IMG");
        txtTitle.setText(new File(path).getName());
        checkPermission();
        setupBannerAds(lnAds, keyBanner);
    }

    /**
     * Plays the file once storage may be read; otherwise asks for the permission.
     */
    public final void checkPermission() {
        if (PermissionUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            videoView.setVideoPath(path);
            videoView.start();
        } else {
            PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE);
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
            checkPermission();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.viewer_permission_storage).setCancelable(false)
                    .setPositiveButton(R.string.viewer_open_settings, new ViewVideoOpenSettingsListener(this, this))
                    .setNegativeButton(R.string.viewer_close, new ViewVideoFinishListener(this)).show();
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

                File file = new File(path);
                new AlertDialog.Builder(this).setTitle(R.string.viewer_delete_title).setMessage(file.getName())
                        .setPositiveButton(R.string.viewer_delete, new ViewVideoDeleteListener(this, file))
                        .setNegativeButton(R.string.viewer_cancel, null).show();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
        destroyAd(keyBanner);
    }
}
