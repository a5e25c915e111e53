/*
 * Plays a video file with the platform's media controls once storage may be read, and deletes it
 * after a confirmation. onCreate sets up the controls and asks for storage; showFile starts
 * playback and onDestroy stops it.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;

/**
 * Plays the opened video with the platform's player controls.
 */
public class ViewVideoActivity extends ViewerActivity {

    /**
     * Request code for the storage permission request, apart from the image viewer's 101 and the
     * text viewer's 103.
     */
    public static final int REQUEST_STORAGE = 102;

    public ImageView imgDelete;
    public ImageView btnFullVideo;
    public VideoView videoView;
    /**
     * True while the video is shown in landscape.
     */
    public boolean isLandscape = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(R.layout.activity_view_video);
        imgDelete = findViewById(R.id.imgDelete);
        btnFullVideo = findViewById(R.id.btnFullVideo);
        videoView = findViewById(R.id.videoView);

        MediaSessionCompat.setOnCustomTouchViewScale(imgDelete, this);
        AppUtils.resizeView(imgDelete, 64);
        // The full-screen button is handled by its own listener, not by OnCustomClick.
        btnFullVideo.setOnClickListener(new ViewVideoFullscreenListener(this));
        MediaController mediaController = new MediaController(this);
        // Anchoring places the play, pause and seek controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        path = getIntent().getStringExtra("URL_OPEN_IMG");
        txtTitle.setText(new File(path).getName());
        // Playback starts only once showFile runs: now if permission is already given, or later
        // once it is granted.
        askStorage(REQUEST_STORAGE, new ViewVideoOpenSettingsListener(this, this), new ViewVideoFinishListener(this));
    }

    /**
     * Plays the file.
     */
    @Override
    public final void showFile() {
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        super.OnCustomClick(view, event);
        if (view.getId() == R.id.imgDelete) {
            File file = new File(path);
            confirmDelete(file, new ViewVideoDeleteListener(this, file));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends playback and lets the view free what it holds for the file.
        videoView.stopPlayback();
    }
}
