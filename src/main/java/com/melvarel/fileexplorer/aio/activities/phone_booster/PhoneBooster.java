/*
 * Shows a memory boost screen. On creation it reads total RAM from /proc/meminfo and available
 * memory from ActivityManager, then fills the labels in one of two ways: with reduced figures if
 * the block time stored under "PhoneBooster" is still ahead, or with a random used-RAM share
 * otherwise. When the screen is not blocked, a tap on the optimize button stores a block time ten
 * minutes ahead and chains several animations: arc series events, a repeated rotation of the
 * circular lines image, then a Lottie rocket. When the rocket ends, a full-screen ad may be shown,
 * then DoneExtensionsActivity opens and this screen finishes. A banner ad is set up at creation
 * and destroyed with the same key in onDestroy.
 */
package com.melvarel.fileexplorer.aio.activities.phone_booster;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lansatix.util.ThreadUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.cpu_cooler.DoneExtensionsActivity;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that keeps the boost figures in public fields so the touch and animation callbacks
 * created in onCreate can read them later.
 */
public class PhoneBooster extends ActionBarActivity {
    public ImageView ic_back_clean, ram_usage, running_apps, image, img_clouds, imageView7;
    public LottieAnimationView lottieAnimationView;
    public TextView usedram, totalram, appsfreed, appused, processes, ramperct, optimizebutton, centree, top, bottom;
    /**
     * Amount in MB subtracted from available memory in the blocked branch; it is drawn from 30 to
     * 129.
     */
    public int randomOffset;
    public DecoView arcView;
    /**
     * Used-RAM percent. It stays 30 unless the unblocked branch replaces it with a value from 40
     * to 99.
     */
    public int ram = 30;
    /**
     * Key under which the banner ad is set up and later destroyed; onDestroy must use this same
     * value.
     */
    public String keyBanner = Utils.randomKey();
    public RelativeLayout layout_animationView;
    /**
     * Set only in the unblocked branch. The arc end listener reads it, and that listener exists
     * only when the unblocked branch ran.
     */
    public int usedRamMb;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_booster);

        lottieAnimationView = findViewById(R.id.animationView);

        ic_back_clean = findViewById(R.id.ic_back_clean);
        // The back icon finishes the activity through the same touch helper used for the optimize
        // button.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ic_back_clean, (view, motionEvent) -> finish());
        layout_animationView = findViewById(R.id.layout_animationView);
        ram_usage = findViewById(R.id.ram_usage);
        running_apps = findViewById(R.id.running_apps);
        arcView = findViewById(R.id.dynamicArcView2);
        optimizebutton = findViewById(R.id.optbutton);
        centree = findViewById(R.id.centree);
        totalram = findViewById(R.id.totalram);
        usedram = findViewById(R.id.usedram);
        appsfreed = findViewById(R.id.appsfreed);
        appused = findViewById(R.id.appsused);
        processes = findViewById(R.id.processes);
        top = findViewById(R.id.top);
        bottom = findViewById(R.id.bottom);
        ramperct = findViewById(R.id.ramperct);
        image = findViewById(R.id.circularlines);
        img_clouds = findViewById(R.id.img_clouds);
        imageView7 = findViewById(R.id.imageView7);
        AppUtils.resizeView(ic_back_clean, 64);
        AppUtils.resizeView(img_clouds, 1080, 380);
        AppUtils.resizeView(image, 700);
        AppUtils.resizeView(ram_usage, 100);
        AppUtils.resizeView(running_apps, 100);
        AppUtils.resizeView(arcView, 620);
        AppUtils.resizeView(imageView7, 128, 256);
        // Captured once here; the button lambda below compares this same value, so the block check
        // is not re-read on each tap.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Time until which a new boost is blocked
        long currentTimeClean = MediaSessionCompat.getLong("PhoneBooster", 0L);
        // A stored time at or after now means a boost ran within the last ten minutes, so the
        // labels show memory as already reduced.
        if (currentTime <= currentTimeClean) {
            Random r = new Random();
            // nextInt(100) yields 0 to 99, so the offset lies between 30 and 129.
            randomOffset = 30 + r.nextInt(100);

            // Total in MB, built from the rounded gigabyte count, so a 3.62 GB device is treated
            // as 4096 MB.
            int total = getTotalRAM() * 1024;
            // getUsedMemorySize returns available memory, so this is the available share of total
            // in percent. The long multiply comes before the divide so the integer result is not
            // truncated to zero; for example 1500 MB of 5120 MB gives 150000 / 5120 = 29. An unknown
            // total (0) shows 0.
            int percent = total == 0 ? 0 : (int) (getUsedMemorySize() * 100L / total);
            ramperct.setText(percent + "%");
            Random random = new Random();
            // nextInt(10) yields 0 to 9, so the shown process count is 5 to 14.
            int processCount = 5 + random.nextInt(15 - 5);
            // Each label calls getUsedMemorySize again, so the figures can differ slightly if
            // available memory changes between calls.
            centree.setText((getUsedMemorySize() - randomOffset) + " MB");
            totalram.setText(getTotalRAM() + " GB");
            usedram.setText((getUsedMemorySize() - randomOffset) + " MB/ ");
            appsfreed.setText(getTotalRAM() + " GB");
            // Subtracts a further 30 MB, and abs keeps the label non-negative when available
            // memory is below the subtracted amount.
            appused.setText(Math.abs(getUsedMemorySize() - randomOffset - 30) + " MB/ ");
            processes.setText(processCount + "");
        } else {
            appsfreed.setText(getTotalRAM() + " GB");
            appused.setText(getUsedMemorySize() + " MB / ");
            totalram.setText(getTotalRAM() + " GB");
            Random r = new Random();
            int totalMb = getTotalRAM() * 1024;
            // Random share from 40 to 99 percent. For example, with 4 GB the total is 4096 MB, and
            // 57 gives 4096 * 57 / 100 = 233472 / 100 = 2334 MB.
            ram = r.nextInt(60) + 40;
            usedRamMb = totalMb * ram / 100;
            usedram.setText(usedRamMb + " MB / ");
            centree.setText(usedRamMb + " MB / ");
            ramperct.setText(ram + "%");
        }

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(optimizebutton, (v, event) -> {
            if (currentTime <= currentTimeClean) {
                // While blocked, a tap only shows the txt_speed string and starts no animation.
                MediaSessionCompat.show(R.string.txt_speed);
            } else {
                // One boost per screen: later taps are ignored.
                v.setEnabled(false);
                // Block boosting again for the next ten minutes
                MediaSessionCompat.putLong("PhoneBooster", Calendar.getInstance().getTimeInMillis() + 600000L);
                // Background ring, already at its full 0 to 100 range and hidden until the show
                // event below reveals it.
                arcView.addSeries(new SeriesItem.Builder(Color.parseColor("#FFFFFF"))
                        .setRange(0, 100, 100)
                        .setInitialVisibility(false)
                        .setLineWidth(12f)
                        .build());

                // Progress ring starting at 0; the second event moves it to 100.
                SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#3597FF"))
                        .setRange(0, 100, 0)
                        .setLineWidth(10f)
                        .build();
                // The index returned here targets the progress ring in the move event.
                final int series2Index = arcView.addSeries(seriesItem2);

                // Reveals the series after 500 ms over 2000 ms and clears the top and bottom
                // labels while it runs.
                arcView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                        .setDelay(500)
                        .setDuration(2000)
                        .setListener(new DecoEvent.ExecuteEventListener() {
                            @Override
                            public void onEventEnd(DecoEvent decoEvent) {
                            }

                            @Override
                            public void onEventStart(DecoEvent decoEvent) {
                                bottom.setText("");
                                top.setText("");
                                centree.setText(R.string.txt_optimizing);
                            }
                        })
                        .build());
                // Moves the progress ring to 100 after 4000 ms. At its end the labels show the
                // found and storage strings and the used-RAM figure from the unblocked branch.
                arcView.addEvent(new DecoEvent.Builder(100)
                        .setIndex(series2Index)
                        .setDelay(4000)
                        .setListener(new DecoEvent.ExecuteEventListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onEventEnd(DecoEvent decoEvent) {
                                bottom.setText(R.string.txt_found);
                                top.setText(R.string.txt_storage);
                                centree.setText(usedRamMb + " MB / ");
                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onEventStart(DecoEvent decoEvent) {
                                bottom.setText("");
                                top.setText("");
                                centree.setText(R.string.txt_optimizing);
                            }
                        })
                        .build());
                // Spins the circular lines image around its centre. A 300 ms turn repeated 30
                // times plays 31 times, about 9.3 seconds, before onAnimationEnd fires.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(300);
                rotate.setRepeatCount(30);
                rotate.setInterpolator(new LinearInterpolator());
                image.startAnimation(rotate);
                rotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After a further delay of 1000 passed to runUIDelay, the rocket container
                        // is shown and the Lottie animation starts.
                        ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
                            @Override
                            public void onWork() {
                                layout_animationView.setVisibility(View.VISIBLE);

                                lottieAnimationView.setAnimation(R.raw.anim_rocket);
                                lottieAnimationView.playAnimation();
                                // The listener is attached after playAnimation on the same call.
                                // Its end handler drives the rest of the flow.
                                lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Whatever the ad helper reports, the callback always
                                        // opens the done screen and finishes. Only when an ad was
                                        // shown is the counting timer started first.
                                        showFullAdRandom(2, isShowAds -> {
                                            if (isShowAds) {
                                                startCountingTimer();
                                            }
                                            Intent intent = new Intent(PhoneBooster.this, DoneExtensionsActivity.class);
                                            // Extra value 4 under the "DoneExtensionsActivity" key
                                            // tells the done screen which result to show.
                                            intent.putExtra("DoneExtensionsActivity", 4);
                                            startActivity(intent);
                                            finish();
                                        });
                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
        LinearLayout lnAds = findViewById(R.id.lnAds);
        // Banner ads go into lnAds under keyBanner, which onDestroy releases.
        setupBannerAds(lnAds, keyBanner);
    }

    /**
     * Returns the total memory in whole gigabytes, or 0 if the file cannot be read or parsed.
     */
    public int getTotalRAM() {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        RandomAccessFile reader = null;
        String load = null;
        int totalGb = 0;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            // Reads only the first line of /proc/meminfo, which under Linux is MemTotal in kB.
            load = reader.readLine();
        } catch (Exception ignored) {
        }

        try {
            Pattern pattern = Pattern.compile("(\\d+)");
            // If the read failed, load is null and matcher throws. The outer catch then leaves
            // totalGb at 0.
            Matcher matcher = pattern.matcher(load);
            String number = "";
            // Keeps the last run of digits in the line, which is the kB figure.
            while (matcher.find()) {
                number = matcher.group(1);
            }
            try {
                // Closing sits inside its own try so that a null reader does not skip the parsing
                // below.
                reader.close();
            } catch (Exception ignored) {
            }

            // An empty number string makes parseDouble throw, which again leaves the result at 0.
            double ram = Double.parseDouble(number);
            double mb = ram / 1024.0;
            // kB divided by 1024 twice gives gigabytes.
            double gb = ram / 1048576.0;
            double tb = ram / 1073741824.0;

            // This rounds to whole gigabytes. For example, a MemTotal of 3,800,000 kB is about
            // 3.62 GB, which returns 4.
            String d = twoDForm.format(Math.round(gb));
            totalGb = (int) Double.parseDouble(d);

            if (tb > 1) {
                twoDForm.format(tb).concat(" TB");
            } else if (gb > 1) {
                twoDForm.format(gb).concat(" GB");
            } else if (mb > 1) {
                twoDForm.format(mb).concat(" MB");
            } else {
                twoDForm.format(ram).concat(" KB");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalGb;
    }

    /**
     * Despite the name, this returns available memory in MB (availMem divided by 1048576), or 200
     * if the lookup throws.
     */
    public long getUsedMemorySize() {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.availMem / 1048576L;
        } catch (Exception e) {
            return 200;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the activity's own teardown.
        destroyAd(keyBanner);
        super.onDestroy();
    }
}
