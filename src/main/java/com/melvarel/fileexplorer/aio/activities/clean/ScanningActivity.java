/*
 * Runs a timed scanning screen. On create it shows a size taken from the intent and stores a time
 * ten minutes ahead under "TIME_CLEAN". It spins two views, and a Timer prints the sourceDir of
 * each installed app in turn. A background thread raises scanPercent by 2 every 200 ms. Meanwhile
 * a chain of ten handlers adds rows for five installed apps picked at random and then removes
 * them, one step about every second. When the chain ends, the done panel slides in, back is
 * enabled, and 2.5 s later an ad is offered before DoneExtensionsActivity opens.
 */
package com.melvarel.fileexplorer.aio.activities.clean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.ThreadUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.cpu_cooler.DoneExtensionsActivity;
import com.melvarel.fileexplorer.aio.activities.flash.FlashActivity;
import com.melvarel.fileexplorer.aio.activities.qr_code.QRScanActivity;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * Implements OnCustomClickListener so that touches on the QR, flash and back views registered in
 * onCreate arrive at OnCustomClick.
 */
public class ScanningActivity extends ActionBarActivity implements OnCustomClickListener {

    public RecyclerView recyclerView;
    /**
     * Index into packages for the path ticker; it is read and advanced only inside runOnUiThread,
     * so it stays on the UI thread.
     */
    public int prog = 0;
    /**
     * Backing list for mAdapter: add appends to the end and remove takes from the front, and both
     * notify the adapter at the same position.
     */
    public List<DataClean> apps;
    public CleanAdapter mAdapter;
    public ImageView imgDoneScan, btnBackScan;
    public TextView txtScanning;
    /**
     * Starts at 0 and steps by 2, so it lands exactly on 100 after 50 steps, about 10 s at 200 ms
     * per step.
     */
    public int scanPercent;
    /**
     * Each of these ten handlers posts one step of the add/remove chain in onCreate. Each step
     * clears the handler that ran it only after posting the next step on a different handler, so
     * the next step survives the clearing.
     */
    public final Handler firstAddHandler = new Handler();
    public final Handler secondAddHandler = new Handler();
    public final Handler thirdAddHandler = new Handler();
    public final Handler fourthAddHandler = new Handler();
    public final Handler fifthAddHandler = new Handler();
    public final Handler firstRemoveHandler = new Handler();
    public final Handler secondRemoveHandler = new Handler();
    public final Handler thirdRemoveHandler = new Handler();
    public final Handler fourthRemoveHandler = new Handler();
    public final Handler fifthRemoveHandler = new Handler();
    public final Handler finishHandler = new Handler();
    /**
     * Gates onBackPressed; only doneScan sets it to true.
     */
    public boolean isOnBack = false;
    public RelativeLayout btnOnOffFlash, llScanQr;
    public ImageView icCleanMain, icFlash, icCodeScan;
    /**
     * The same key is passed to setupBannerAds in onCreate and to destroyAd in onDestroy, which
     * pairs the banner's setup with its teardown.
     */
    public String keyBanner = Utils.randomKey();

    @Override
    public void OnCustomClick(View v, MotionEvent motionEvent) {
        // Flash and QR both call showFullAdRandom(2, ...) and navigate only from the listener's
        // onClose, starting the counting timer first when isShow is true; the on-screen back
        // button finishes at once, unlike the hardware back key.
        switch (v.getId()) {
            case R.id.btn_on_off_flash:
                showFullAdRandom(2, new FullAdListener() {
                    @Override
                    public void onClose(boolean isShow) {
                        if(isShow) startCountingTimer();
                        startActivity(new Intent(ScanningActivity.this, FlashActivity.class));
                        finish();
                    }
                });
                break;
            case R.id.ll_scan_qr:
                showFullAdRandom(2, new FullAdListener() {
                    @Override
                    public void onClose(boolean isShow) {
                        if(isShow) startCountingTimer();
                        startActivity(new Intent(ScanningActivity.this, QRScanActivity.class));
                        finish();
                    }
                });

                break;
            case R.id.btn_back_scan:
                finish();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_junk);
        // With no extra under "ScanningActivity" the default 0 is used, so the label reads "0Mb".
        int size = getIntent().getIntExtra("ScanningActivity",0);
        files = findViewById(R.id.files);
        txtCleanDoneMb = findViewById(R.id.txt_clean_done_mb);

        txtCleanDoneMb.setText(size+"Mb");

        imgDoneScan = findViewById(R.id.img_done_scan);
        layoutScan = findViewById(R.id.layout_scan);
        txtScanning = findViewById(R.id.txt_scanning);
        btnBackScan = findViewById(R.id.btn_back_scan);
        llScanQr = findViewById(R.id.ll_scan_qr);
        btnOnOffFlash = findViewById(R.id.btn_on_off_flash);
        icCleanMain = findViewById(R.id.ic_clean_main);
        icFlash = findViewById(R.id.ic_flash);
        icCodeScan = findViewById(R.id.ic_code_scan);
        LinearLayout lnAds = findViewById(R.id.lnAds);

        AppUtils.resizeView(icCleanMain,64);
        AppUtils.resizeView(icFlash,64);
        AppUtils.resizeView(icCodeScan,64);
        AppUtils.resizeView(imgDoneScan,100);

        // Routes touches on these three views to OnCustomClick.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llScanQr, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnOnOffFlash, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnBackScan, this);

        RelativeLayout layoutDoneScan = findViewById(R.id.layout_done_scan);
        apps = new ArrayList<>();

        // Now plus 1000 * 60 * 10 = 600000 ms, ten minutes ahead, stored under "TIME_CLEAN".
        long bestTimeClean = Calendar.getInstance().getTimeInMillis() + 1000 * 60 * 10;
        MediaSessionCompat.putLong("TIME_CLEAN", bestTimeClean);
        AppUtils.resizeView(layoutScan, 690);

        // Rotates about the view's centre. A duration of 700 ms and a repeat count of 13 give 14
        // turns, about 9.8 s. When it ends, the listener stops the path ticker and clears its text
        // even if packages remain unshown.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setDuration(700);
        rotate.setRepeatCount(13);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // pathTimer is assigned further down in onCreate, long before this callback can
                // fire about 9.8 s later.
                pathTimer.cancel();
                pathTimer.purge();
                files.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        front = findViewById(R.id.front);
        front2 = findViewById(R.id.front_2);
        // The same Animation object is started on both views, so they turn in step.
        front.startAnimation(rotate);
        front2.startAnimation(rotate);

        pm = this.getPackageManager();
        // The size of this list bounds both the path ticker and the random index picked in add.
        packages = pm.getInstalledApplications(0);

        pathTimer = new Timer();
        // Fires every 35 ms after a first 35 ms delay on the Timer's own thread, so the text
        // update is posted to the UI thread. With 200 packages the ticker covers them all in about
        // 7 s and then cancels itself.
        pathTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (prog < packages.size()) {
                            files.setText("" + packages.get(prog).sourceDir);
                            prog++;
                        } else {
                            // Once every package has been shown, the timer cancels itself, and
                            // purge drops the cancelled task from its queue.
                            pathTimer.cancel();
                            pathTimer.purge();
                        }
                    }
                });
            }
        }, 35, 35);

        recyclerView = findViewById(R.id.recycler_view);
        // setItemAnimator is called again below with SlideInUpAnimator, and the later call is the
        // one that takes effect.
        recyclerView.setItemAnimator(new SlideInLeftAnimator());
        recyclerView.addItemDecoration(
                new SimpleDividerItemDecoration(this));

        // The adapter wraps the same apps list, which is still empty here, so the notify below
        // shows no rows.
        mAdapter = new CleanAdapter(apps);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);

        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        recyclerView.computeHorizontalScrollExtent();
        recyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        recyclerView.addItemDecoration(
                new SimpleDividerItemDecoration(this));

        // Created on the main thread, so runnables posted from the worker thread below run on the
        // UI thread and may touch views.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Fifty passes of 200 ms each. Each posted runnable reads scanPercent when it
                // runs, not when it was posted, so the text can skip values. The pass that reaches
                // 100 hides the percentage and shows the done image.
                while (scanPercent < 100) {
                    scanPercent += 2;
                    // Display the current value in the text view
                    handler.post(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            txtScanning.setText(scanPercent + " %");
                            if (scanPercent >= 100) {
                                txtScanning.setVisibility(View.GONE);
                                imgDoneScan.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                    try {
                        // Sleep for 200 milliseconds.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop keeps going until 100.
                        e.printStackTrace();
                    }
                }
            }
        };
        new Thread(runnable).start();

        // Timeline of the chain: adds at 1, 2, 3, 4 and 5 s; removes at 6, 7, 8, 9 and 9.5 s; the
        // finish step at 10.5 s; the ad at 13 s. Each step is posted from the step before it, so
        // the order is fixed.
        firstAddHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The positions 0 to 4 match the index each new row gets when it is appended, so
                // the insert notices line up with the list.
                add(0);
                secondAddHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        add(1);
                        thirdAddHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                add(2);
                                fourthAddHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        add(3);
                                        fifthAddHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                add(4);
                                                firstRemoveHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Every remove takes index 0, so five removes empty
                                                        // the five rows in the order they were added.
                                                        remove(0);
                                                        secondRemoveHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                remove(0);
                                                                thirdRemoveHandler.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        remove(0);
                                                                        fourthRemoveHandler.postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                remove(0);
                                                                                fifthRemoveHandler.postDelayed(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        remove(0);
                                                                                        finishHandler.postDelayed(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                // Hides the spinners, plays the blur animation on
                                                                                                // the done image, and slides in the done panel,
                                                                                                // which also enables back.
                                                                                                fifthRemoveHandler.removeCallbacksAndMessages(null);
                                                                                                front.setVisibility(View.GONE);
                                                                                                front2.setVisibility(View.GONE);
                                                                                                Animation animZoom = AnimationUtils.loadAnimation(ScanningActivity.this, R.anim.anim_blur);
                                                                                                imgDoneScan.startAnimation(animZoom);
                                                                                                doneScan(layoutDoneScan);

                                                                                                // Runs 2500 ms after the finish step.
                                                                                                ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
                                                                                                    @Override
                                                                                                    public void onWork() {
                                                                                                        // Nothing follows once the user has left this screen.
                                                                                                        if (isFinishing()) return;
                                                                                                        showFullAdRandom(2, new FullAdListener() {
                                                                                                            @Override
                                                                                                            public void onClose(boolean isShow) {
                                                                                                                if(isShow) startCountingTimer();
                                                                                                                Intent intent = new Intent(ScanningActivity.this, DoneExtensionsActivity.class);
                                                                                                                // Passes 5 under the key "DoneExtensionsActivity".
                                                                                                                intent.putExtra("DoneExtensionsActivity", 5);
                                                                                                                startActivity(intent);
                                                                                                                finish();
                                                                                                            }
                                                                                                        });
                                                                                                    }
                                                                                                }, 2500);
                                                                                            }
                                                                                        }, 1000);
                                                                                        fourthRemoveHandler.removeCallbacksAndMessages(null);
                                                                                    }
                                                                                }, 500);
                                                                                thirdRemoveHandler.removeCallbacksAndMessages(null);
                                                                            }
                                                                        }, 1000);
                                                                        secondRemoveHandler.removeCallbacksAndMessages(null);
                                                                    }
                                                                }, 1000);
                                                                firstRemoveHandler.removeCallbacksAndMessages(null);
                                                            }
                                                        }, 1000);
                                                        fifthAddHandler.removeCallbacksAndMessages(null);
                                                    }
                                                }, 1000);
                                                fourthAddHandler.removeCallbacksAndMessages(null);
                                            }
                                        }, 1000);
                                        thirdAddHandler.removeCallbacksAndMessages(null);
                                    }
                                }, 1000);
                                secondAddHandler.removeCallbacksAndMessages(null);
                            }
                        }, 1000);
                        firstAddHandler.removeCallbacksAndMessages(null);
                    }
                }, 1000);
            }
        }, 1000);

        // Sets up the banner in lnAds under keyBanner.
        setupBannerAds(lnAds, keyBanner);
    }

    @Override
    public void onDestroy() {
        // Releases the banner under the same key and cancels the path ticker, which may already
        // have cancelled itself; Timer.cancel can be called more than once.
        destroyAd(keyBanner);
        pathTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Hardware back is ignored until doneScan has run.
        if (isOnBack) {
            super.onBackPressed();
        }
    }

    /**
     * Allows back and reveals the given view with the slid_down animation; the chain's finish step
     * calls it with the done panel.
     */
    public void doneScan(View view) {
        isOnBack = true;
        view.setVisibility(View.VISIBLE);
        Animation slide_down = AnimationUtils.loadAnimation(this,
                R.anim.slid_down);
        view.startAnimation(slide_down);

    }

    /**
     * Draws a divider drawable under each visible row, spanning the RecyclerView's width inside
     * its padding. It uses onDrawOver, so the line is drawn on top of the rows.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        public Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            // Loads the drawable with the context's theme, so themed attributes in it resolve.
            mDivider = context.getResources().getDrawable(R.drawable.line_divvide, context.getTheme());
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line starts just below the row's bottom margin. For example, a bottom of
                // 120, a margin of 4 and an intrinsic height of 2 give bounds from 124 to 126.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * pm and packages are filled in onCreate before the ticker or add read them.
     */
    public PackageManager pm;
    public List<ApplicationInfo> packages;
    public TextView txtCleanDoneMb;
    public RelativeLayout layoutScan;
    /**
     * The two spinning views, hidden by the chain's finish step.
     */
    public ImageView front, front2;
    public TextView files;
    /**
     * The path ticker, cancelled by itself, by the rotation's end, or in onDestroy.
     */
    public Timer pathTimer;

    /**
     * Picks an index in [0, size - 1]: Math.random() is in [0, 1), so with 50 packages 0.999 * 50
     * floors to 49. packages must be non-empty, because with an empty list max is -1, the index is
     * 0, and get throws.
     */
    public void add(int pos) {
        final int min = 0;
        final int max = packages.size() - 1;
        int random = (int) (Math.random() * ((max - min) + 1)) + min;
        DataClean dataClean = new DataClean();
        String packageName = packages.get(random).packageName;
        try {
            // If the package can no longer be found, the exception is printed and the row keeps no
            // image, but it is still added with its size.
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String name = (String) pm.getApplicationLabel(ai);
            dataClean.image = getPackageManager().getApplicationIcon(packages.get(random).packageName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        // size receives the app's dataDir path string, not a number.
        dataClean.size = packages.get(random).dataDir;
        apps.add(dataClean);
        // pos must equal the index of the row just appended; the callers pass 0 to 4 in order.
        mAdapter.notifyItemInserted(pos);
    }

    public void remove(int pos) {
        // The adapter is told first and the row is dropped right after; both run in the same call
        // on the UI thread.
        mAdapter.notifyItemRemoved(pos);
        apps.remove(pos);
    }
}
