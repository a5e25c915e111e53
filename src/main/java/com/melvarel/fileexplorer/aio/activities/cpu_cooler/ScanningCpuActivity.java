/*
 * Shows a CPU cooling screen driven by battery temperature and starts a cooling run. A battery
 * broadcast receiver drives the UI. At 30 °C or above it rebuilds a horizontal list of up to six
 * user apps, and a stored deadline decides whether the normal or the overheat state is shown. The
 * cool button is bound again on every broadcast and either reports that cooling was already done
 * or stores a new 10-minute deadline and opens ScannerCpuActivity. The receiver is registered in
 * onCreate and unregistered once the list is full or in onDestroy.
 */
package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.clean.DataClean;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class ScanningCpuActivity extends ActionBarActivity implements OnCustomClickListener {

    public ImageView ic_back_clean;
    public ImageView ic_warning;
    /**
     * Static, so the list is shared by every instance of this activity. Each broadcast at or above
     * the threshold replaces it with a new list before getAllICONS fills it.
     */
    public static List<DataClean> apps;
    public RecyclerView recyclerView;
    public RecyclerAdapter mAdapter;

    public ImageView ic_thermometer;
    public ImageView tempimg;
    public TextView showmain, batterytemp;
    /**
     * Counts user apps added by getAllICONS. It is reset with the list on each broadcast, so each
     * rebuild lists up to six.
     */
    public int check = 0;

    public TextView showsec, coolbutton, nooverheating;
    /**
     * Battery temperature in degrees Celsius from the latest broadcast.
     */
    public float temp;

    public String keyBanner = Utils.randomKey();

    @Override
    public void onBackPressed() {
        showFullAdRandom(2, new FullAdListener() {
            @Override
            public void onClose(boolean isShowedAd) {
                if (isShowedAd) {
                    startCountingTimer();
                }

                finish();
            }
        });
    }

    /**
     * Runs on every battery change. The temperature block sits in a try whose exceptions are
     * dropped, so a failure there still lets the cooldown check below run.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Calculate the temperature
                int batteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // EXTRA_TEMPERATURE is in tenths of a degree, so a reading of 325 becomes 32.5. A
                // missing extra gives 0, which stays below the threshold.
                temp = ((float) batteryTemp) / 10;
                batterytemp.setText(temp + "\u00B0C");
                // The list is rebuilt only at 30 °C or above. apps and check are reset first, a
                // new adapter is set for the fresh list, and then getAllICONS refills it.
                if (temp >= 30) {
                    apps = new ArrayList<>();
                    check = 0;
                    tempimg.setImageResource(R.drawable.red_cooler);
                    ic_thermometer.setImageResource(R.drawable.ic_thermometer_heat);
                    showmain.setText(R.string.txt_overheat);
                    showmain.setTextColor(Color.parseColor("#F22938"));
                    showsec.setText(R.string.txt_cool_down);
                    nooverheating.setText("");

                    // setTextAppearance(int) exists only from API 23 (M), so older versions use
                    // the form that takes a Context.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        showsec.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                        showsec.setTextColor(Color.parseColor("#F22938"));
                    } else {
                        showsec.setTextAppearance(android.R.style.TextAppearance_Small);
                        showsec.setTextColor(Color.parseColor("#F22938"));
                    }
                    recyclerView.setItemAnimator(new SlideInLeftAnimator());
                    recyclerView.getItemAnimator().setAddDuration(10000);
                    mAdapter = new RecyclerAdapter(apps);
                    // Horizontal and not reversed, so the app icons run left to right.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ScanningCpuActivity.this, LinearLayout.HORIZONTAL, false);

                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
                    recyclerView.computeHorizontalScrollExtent();
                    recyclerView.setAdapter(mAdapter);
                    getAllICONS();

                }
            } catch (Exception e) {
            }
            // Both times are read once per broadcast, and the click listener below captures them.
            // A tap therefore compares against the values from the last broadcast, not the time of
            // the tap.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long currentTimeClean = MediaSessionCompat.getLong("ScanningCpuActivity", 0L);
            // Inside the cooldown the normal state always wins, even when the overheat branch
            // above built a list; clearing the adapter hides that list. Outside the cooldown the
            // overheat state is shown whatever the temperature, though only readings of 30 °C or
            // above get a list.
            if (currentTime <= currentTimeClean) {
                nooverheating.setText(R.string.txt_overheating);
                showmain.setText(R.string.txt_normal);
                showmain.setTextColor(Color.parseColor("#24D149"));
                showsec.setText(R.string.txt_cpu_good);
                showsec.setTextColor(Color.parseColor("#24D149"));
                tempimg.setImageResource(R.drawable.blue_cooler);
                ic_warning.setVisibility(View.GONE);
                ic_thermometer.setImageResource(R.drawable.ic_thermometer);
                batterytemp.setText("25.3\u00B0C");
                recyclerView.setAdapter(null);
            } else {
                tempimg.setImageResource(R.drawable.red_cooler);
                ic_thermometer.setImageResource(R.drawable.ic_thermometer_heat);
                showmain.setText(R.string.txt_overheat);
                showmain.setTextColor(Color.parseColor("#F22938"));
                showsec.setText(R.string.txt_cool_down);
                nooverheating.setText("");
            }

            // Bound again on each broadcast with that broadcast's times. A tap during the cooldown
            // only shows a message; otherwise it starts a new run.
            MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(coolbutton, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    if (currentTime <= currentTimeClean) {
                        MediaSessionCompat.show(R.string.txt_temperature);
                    } else {
                        // Block a new cooling run for the next 10 minutes
                        MediaSessionCompat.putLong("ScanningCpuActivity", Calendar.getInstance().getTimeInMillis() + 600000L);
                        // The deadline is stored before ScannerCpuActivity opens, so coming back
                        // here within 10 minutes shows the normal state.
                        Intent intent = new Intent(ScanningCpuActivity.this, ScannerCpuActivity.class);
                        startActivity(intent);
                        finish();
                        // Resets the views to the normal state 2000 ms later, after finish() has
                        // already been called on this activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nooverheating.setText(R.string.txt_overheating);
                                showmain.setText(R.string.txt_normal);
                                showmain.setTextColor(Color.parseColor("#24D149"));
                                showsec.setText(R.string.txt_cpu_good);
                                showsec.setTextColor(Color.parseColor("#24D149"));
                                tempimg.setImageResource(R.drawable.blue_cooler);
                                ic_thermometer.setImageResource(R.drawable.ic_thermometer);
                                batterytemp.setText("25.3\u00B0C");
                                recyclerView.setAdapter(null);
                            }
                        }, 2000);

                    }
                }
            });

        }
    };

    /**
     * Fills apps from the installed applications, skipping this package and system apps. It relies
     * on the receiver having set apps and mAdapter first. If a seventh user app is reached after
     * six were added, it unregisters batteryReceiver and stops the loop, so no later broadcast
     * rebuilds the list.
     */
    public void getAllICONS() {
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> packageInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packageName = packageInfoList.get(i).packageName;
                // This app itself is never listed.
                if (!packageName.equals(getPackageName())) {
                    try {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        String appName = (String) packageManager.getApplicationLabel(applicationInfo);
                        DataClean dataClean = new DataClean();

                        // The size shown is the APK file length in decimal megabytes plus 20,
                        // using integer division. For example, 45,300,000 bytes gives 45, and 45 +
                        // 20 is added as numbers before the string join, so the text is "65MB".
                        long bytes = new File(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).publicSourceDir).length();
                        long megabytes = bytes / 1000000;
                        dataClean.size = megabytes + 20 + "MB";

                        applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        Drawable icon = getPackageManager().getApplicationIcon(packageInfoList.get(i).packageName);
                        dataClean.image = icon;
                        boolean isSystemApp = ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                        if (!isSystemApp) {
                            // check counts the apps already added, so once it reaches 6 the next
                            // user app is not added.
                            if (check > 5){
                                this.unregisterReceiver(this.batteryReceiver);
                                break;
                            }
                            check ++;
                            apps.add(dataClean);
                        }
                        // Runs for every app looked at, including the system apps that were
                        // skipped.
                        mAdapter.notifyDataSetChanged();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.getMessage();
                    }
                }
            }
        }
        if (apps.size() > 1) {
            mAdapter = new RecyclerAdapter(apps);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_cooler);

        ic_back_clean = findViewById(R.id.ic_back_clean);
        ic_warning = findViewById(R.id.ic_warning);


        try {
            // Battery-changed is a sticky broadcast, so the receiver gets the current battery
            // state soon after registering, not only on the next change.
            this.registerReceiver(this.batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            recyclerView = findViewById(R.id.recycler_view);
            ic_thermometer = findViewById(R.id.ic_thermometer);
            tempimg = findViewById(R.id.tempimg);
            showmain = findViewById(R.id.showmain);
            showsec = findViewById(R.id.showsec);
            coolbutton = findViewById(R.id.coolbutton);
            nooverheating = findViewById(R.id.nooverheating);
            // Starts in the normal state until the first broadcast sets the real one.
            showmain.setText(R.string.txt_normal);
            showsec.setText(R.string.txt_cpu_good);
            nooverheating.setText(R.string.txt_overheating);
            batterytemp = findViewById(R.id.batterytemp);
        } catch (Exception r) {
        }

        AppUtils.resizeView(tempimg, 700);
        AppUtils.resizeView(ic_thermometer, 250);

        AppUtils.resizeView(ic_back_clean, 64);
        // Only the back icon goes to OnCustomClick; coolbutton gets its own listener inside the
        // receiver.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ic_back_clean, this);

        //load banner ads
        setupBannerAds(findViewById(R.id.lnAds), keyBanner);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ic_back_clean:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd(keyBanner);
        // getAllICONS may already have unregistered the receiver. Unregistering twice throws
        // IllegalArgumentException, which this catch absorbs.
        try {
            this.unregisterReceiver(this.batteryReceiver);
        } catch (Exception ex) {
        }
    }
}
