package com.melvarel.fileexplorer.aio.activities.view_media;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.io.File;
import java.io.IOException;

/**
 * Plays the opened audio file; the play button pauses and resumes it.
 */
public class ViewAudioActivity extends ActionBarActivity implements OnCustomClickListener {

    public ImageView imgBack;
    public ImageView imgPlay;
    public TextView txtTitle;
    public MediaPlayer mediaPlayer;
    public String path = "";
    public String keyBanner = Utils.randomKey();
    public LinearLayout lnAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_audio);
        imgBack = findViewById(R.id.imgBack);
        imgPlay = findViewById(R.id.imgPlay);
        txtTitle = findViewById(R.id.txtTitle);
        lnAds = findViewById(R.id.lnAds);

        MediaSessionCompat.setOnCustomTouchViewScale(imgBack, this);
        MediaSessionCompat.setOnCustomTouchViewScale(imgPlay, this);
        AppUtils.resizeView(imgBack, 64);
        AppUtils.resizeView(imgPlay, 200);

        path = getIntent().getStringExtra("URL_OPEN_IMG");
        txtTitle.setText(new File(path).getName());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                imgPlay.setImageResource(R.drawable.ic_view_play);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            imgPlay.setImageResource(R.drawable.ic_view_pause);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            MediaSessionCompat.show(getString(R.string.txt_show_error));
        }
        setupBannerAds(lnAds, keyBanner);
    }

    public final void finishView() {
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
    public void onBackPressed() {
        finishView();
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {

        switch (view.getId()) {

            case R.id.imgBack: {

                finishView();
                break;
            }

            case R.id.imgPlay: {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imgPlay.setImageResource(R.drawable.ic_view_play);
                } else {
                    mediaPlayer.start();
                    imgPlay.setImageResource(R.drawable.ic_view_pause);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        destroyAd(keyBanner);
    }
}
