/*
 * Runs one timed step between ultra-mode screens. The spinner's end calls showFullAdRandom, and
 * the ad's close callback opens DoneExtensionsActivity whether or not an ad appeared. The banner
 * key links setupBannerAds in onCreate with destroyAd in onDestroy.
 */
package com.melvarel.fileexplorer.aio.activities.battery;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.cpu_cooler.DoneExtensionsActivity;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Applying step of ultra mode: shows the time gained (extra "extendedtimedetail") while a spinner
 * turns 10 times in 5 s, then the result screen with code 1.
 */
public class Applying_Ultra extends ActionBarActivity {
    public ImageView imgApplying;
    public TextView txtExtended;
    public String keyBanner = Utils.randomKey();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applying_ultra);
        imgApplying = findViewById(R.id.img_applying);
        txtExtended = findViewById(R.id.txt_extended);
        AppUtils.resizeView(imgApplying, 500);
        txtExtended.setText(getIntent().getCharSequenceExtra("extendedtimedetail"));

        // Pivots at half the view's width and height, so the image turns about its own centre, one
        // full 0 to 360 degree turn per run.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        // The repeat callback is empty, and onAnimationEnd fires only once, after the last of the
        // ten runs.
        rotate.setRepeatCount(9);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showFullAdRandom(2, new FullAdListener() {
                    @Override
                    public void onClose(boolean isShow) {
                        // The timer starts only when an ad was shown, but the result screen opens
                        // either way, so a missing ad never stalls the flow.
                        if (isShow) {
                            startCountingTimer();
                        }
                        Intent intent = new Intent(Applying_Ultra.this, DoneExtensionsActivity.class);
                        intent.putExtra("DoneExtensionsActivity", 1);
                        startActivity(intent);
                        // Finishing after the launch keeps this step off the back stack.
                        finish();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imgApplying.startAnimation(rotate);

        setupBannerAds(findViewById(R.id.lnAds), keyBanner);
    }

    /**
     * Back is ignored while applying.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // Releases the banner under the same key that setupBannerAds got in onCreate, before the
        // activity is torn down.
        destroyAd(keyBanner);
        super.onDestroy();
    }
}
