/*
 * Shows a junk-clean screen whose state depends on the saved "TIME_CLEAN" timestamp. If the
 * current time has not passed that timestamp, it shows zero sizes and leaves cleaning disabled.
 * Otherwise, after a 1.5 s delay, it fills four category sizes with random numbers, sums them into
 * alljunk and enables cleaning. The main button hands alljunk to ScanningActivity. Back goes
 * through a possible full-screen ad before closing, and the banner ad lives from onCreate to
 * onDestroy under one key.
 */
package com.melvarel.fileexplorer.aio.activities.clean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.ThreadUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.util.Calendar;
import java.util.Random;

public class CleanActivity extends ActionBarActivity implements OnCustomClickListener {
    public ImageView mainbrush;
    public ImageView icBackClean;
    /**
     * Static, so it holds the main button of whichever instance ran onCreate last.
     */
    public static TextView mainbutton;
    public ImageView cache, temp, residue, system;
    public TextView maintext, cachetext, temptext, residuetext, systemtext;
    /**
     * Sum of the four random category sizes; it stays 0 while the zero-size branch is shown.
     */
    public int alljunk;
    /**
     * Becomes true only once the delayed fill has run, so a tap within the first 1500 ms, or after
     * a recent clean, shows the already-clean message.
     */
    public boolean isClean = false;
    /**
     * The same key must reach both setupBannerAds and destroyAd so the banner created here is the
     * one released.
     */
    public String keyBanner = Utils.randomKey();

    @Override
    public void OnCustomClick(View v, MotionEvent motionEvent) {
        switch (v.getId()) {
            case R.id.ic_back_clean:
                onBackPressed();
                break;
            case R.id.mainbutton:
                if (isClean) {
                    Intent intentScanning = new Intent(this, ScanningActivity.class);
                    // The extra key matches the target class name, and the value is the MB total
                    // shown in maintext.
                    intentScanning.putExtra("ScanningActivity", alljunk);
                    startActivity(intentScanning);
                    // Finishing removes this screen, so going back from the scan does not return
                    // here.
                    finish();
                } else {
                    MediaSessionCompat.show(getString(R.string.txt_clean_already));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first argument is passed as given to the inherited helper, whose choice of whether
        // to show is not visible here.
        showFullAdRandom(2, new FullAdListener() {
            @Override
            public void onClose(boolean isShowedAd) {
                // The timer starts only when an ad was actually shown. The screen closes either
                // way.
                if (isShowedAd) {
                    startCountingTimer();
                }
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_cleaner);

        mainbrush = findViewById(R.id.mainbrush);
        icBackClean = findViewById(R.id.ic_back_clean);
        mainbutton = findViewById(R.id.mainbutton);
        cache = findViewById(R.id.cache);
        temp = findViewById(R.id.temp);
        residue = findViewById(R.id.residue);
        system = findViewById(R.id.system);
        maintext = findViewById(R.id.maintext);
        cachetext = findViewById(R.id.cachetext);
        temptext = findViewById(R.id.temptext);
        residuetext = findViewById(R.id.residuetext);
        systemtext = findViewById(R.id.systemtext);

        // Sizes are passed as plain numbers to AppUtils.resizeView, whose unit is not shown here.
        AppUtils.resizeView(mainbrush, 654);
        AppUtils.resizeView(cache, 70);
        AppUtils.resizeView(temp, 70);
        AppUtils.resizeView(residue, 70);
        AppUtils.resizeView(system, 70);
        AppUtils.resizeView(icBackClean, 64);

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(icBackClean, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(mainbutton, this);

        long timeCurrent = Calendar.getInstance().getTimeInMillis();
        // Defaults to 0 when nothing was saved, which always takes the random-size branch.
        long timeSaved = MediaSessionCompat.getLong("TIME_CLEAN", 0L);
        // Cleaned recently: show zero sizes and nothing to clean
        if (timeCurrent <= timeSaved) {
            maintext.setText(0 + " MB");
            cachetext.setText(0 + " MB");
            temptext.setText(0 + " MB");
            residuetext.setText(0 + " MB");
            systemtext.setText(0 + " MB");
            cachetext.setVisibility(View.GONE);
            residuetext.setVisibility(View.GONE);
            systemtext.setVisibility(View.GONE);
            temptext.setVisibility(View.GONE);
            cache.setVisibility(View.VISIBLE);
            temp.setVisibility(View.VISIBLE);
            residue.setVisibility(View.VISIBLE);
            system.setVisibility(View.VISIBLE);
            isClean = false;
        } else {
            // The fill is posted to run after 1500 ms, so the texts keep their layout values until
            // then.
            ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
                @Override
                public void onWork() {
                    // nextInt(n) returns 0..n-1, giving ranges cache 5..204, temp 10..149, residue
                    // 15..264 and system 10..109 MB.
                    int cacheSize = new Random().nextInt(200) + 5;
                    int tempSize = new Random().nextInt(140) + 10;
                    int residueSize = new Random().nextInt(250) + 15;
                    int systemSize = new Random().nextInt(100) + 10;
                    // The total spans 40..726 MB, for example 50 + 20 + 100 + 30 = 200.
                    alljunk = cacheSize + tempSize + residueSize + systemSize;

                    maintext.setText(alljunk + " MB");
                    cachetext.setText(cacheSize + " MB");
                    temptext.setText(tempSize + " MB");
                    residuetext.setText(residueSize + " MB");
                    systemtext.setText(systemSize + " MB");

                    cachetext.setVisibility(View.VISIBLE);
                    residuetext.setVisibility(View.VISIBLE);
                    systemtext.setVisibility(View.VISIBLE);
                    temptext.setVisibility(View.VISIBLE);
                    // The category icons are hidden and the size texts shown, the reverse of the
                    // zero-size branch.
                    cache.setVisibility(View.GONE);
                    temp.setVisibility(View.GONE);
                    residue.setVisibility(View.GONE);
                    system.setVisibility(View.GONE);
                    isClean = true;
                }
            }, 1500);
        }
        setupBannerAds(findViewById(R.id.lnAds), keyBanner);
    }

    @Override
    public void onDestroy() {
        destroyAd(keyBanner);
        super.onDestroy();
    }
}
