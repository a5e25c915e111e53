/*
 * Plays a spinning scan animation over the CPU image, then moves on to the cooling result. When
 * the rotation ends, showFullAdRandom runs, and its close callback opens DoneExtensionsActivity
 * with code 3 and finishes this screen. Back is ignored for the whole scan. A banner ad keyed by
 * keyBanner is set up on create and destroyed on destroy.
 */
package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public class ScannerCpuActivity extends ActionBarActivity {

    public ImageView scanner;
    public ImageView cpu;

    public String keyBanner = Utils.randomKey();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_scanner);

        scanner = findViewById(R.id.scann);
        cpu = findViewById(R.id.cpu);
        AppUtils.resizeView(scanner, 700);
        AppUtils.resizeView(cpu, 600);


        // Spins around its own center. At 400 ms per turn, 20 repeats give 21 turns, about 8.4 s,
        // before onAnimationEnd fires.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(20);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        scanner.startAnimation(rotateAnimation);

        TranslateAnimation animation = new TranslateAnimation(0.0f, 1000.0f, 0.0f, 0.0f);
        animation.setDuration(5000);
        animation.setRepeatCount(0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is on the rotation, so this runs once after the last repeat, not
                // after each turn.
                showFullAdRandom(2, new FullAdListener() {
                    @Override
                    public void onClose(boolean isShowedAd) {
                        if (isShowedAd) {
                            startCountingTimer();
                        }
                        Intent intent = new Intent(ScannerCpuActivity.this, DoneExtensionsActivity.class);
                        // Code 3 makes DoneExtensionsActivity show the CPU cooler result and hide
                        // its CPU button.
                        intent.putExtra("DoneExtensionsActivity", 3);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        //load banner ads
        setupBannerAds(findViewById(R.id.lnAds), keyBanner);
    }

    /**
     * Left empty so back cannot leave during the scan; the screen ends only through the ad
     * callback.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd(keyBanner);
    }
}
