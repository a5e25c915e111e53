/*
 * Plays an audio file as soon as the screen opens, with one button that toggles pause and play.
 * The player is made and started in onCreate, its completion resets the icon, and onDestroy
 * releases it.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Plays the opened audio file; the play button pauses and resumes it.
 */
public class ViewAudioActivity extends ViewerActivity {

    public ImageView imgPlay;
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(R.layout.activity_view_audio);
        imgPlay = findViewById(R.id.imgPlay);

        MediaSessionCompat.setOnCustomTouchViewScale(imgPlay, this);
        AppUtils.resizeView(imgPlay, 200);

        // Unlike the other viewers, this one asks for no storage permission and plays the path
        // directly.
        path = getIntent().getStringExtra("URL_OPEN_IMG");
        txtTitle.setText(new File(path).getName());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // The icon goes back to play; a later tap calls start, which plays the finished
                // track again from its beginning.
                imgPlay.setImageResource(R.drawable.ic_view_play);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so the file is opened on the main thread before onCreate
            // returns.
            mediaPlayer.prepare();
            mediaPlayer.start();
            imgPlay.setImageResource(R.drawable.ic_view_pause);
        } catch (IOException | RuntimeException e) {
            // A file that cannot be played keeps the icon the layout gives it and shows an error
            // toast.
            e.printStackTrace();
            MediaSessionCompat.show(getString(R.string.txt_show_error));
        }
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        super.OnCustomClick(view, event);
        if (view.getId() == R.id.imgPlay) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imgPlay.setImageResource(R.drawable.ic_view_play);
            } else {
                mediaPlayer.start();
                imgPlay.setImageResource(R.drawable.ic_view_pause);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player once the screen is gone; it must not be used after this.
        mediaPlayer.release();
    }
}
