/*
 * Reads the battery once in onCreate and turns the level into two estimates. It keeps the hour and
 * minute parts of each estimate in fields, which the ultra button later passes on as extras. Back
 * shows a full-screen ad first and finishes the activity from the ad's close callback.
 */
package com.melvarel.fileexplorer.aio.activities.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

/**
 * Battery screen: the level from the sticky battery broadcast, the remaining time at that level in
 * normal use (6 minutes per percent) and in ultra mode (8 minutes per percent). The ultra button
 * opens Ultra_PopUp with both times as String extras.
 */
public class BatterySaver extends ActionBarActivity implements OnCustomClickListener {
    public ImageView ic_back_clean;
    public TextView txtLevel, txtTimeNormal, txtTimeUltra, btnUltra;
    /**
     * Whole hours and leftover minutes of each estimate, set in onCreate and read by
     * OnCustomClick.
     */
    public int hournormal, minutesnormal, hour, minutes;
    public String keyBanner = Utils.randomKey();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_saver);
        ic_back_clean = findViewById(R.id.ic_back_clean);
        txtLevel = findViewById(R.id.txt_battery_level);
        txtTimeNormal = findViewById(R.id.txt_time_normal);
        txtTimeUltra = findViewById(R.id.txt_time_ultra);
        btnUltra = findViewById(R.id.btn_ultra);
        AppUtils.resizeView(ic_back_clean, 64);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ic_back_clean, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnUltra, this);

        // A null receiver only reads the sticky broadcast. Without one the level counts as 0.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery == null ? 100 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the level to a percentage with integer division, which truncates: level 45 of
        // scale 100 gives 45, and level 1 of scale 3 gives 33. A scale of zero or less gives 0
        // instead of dividing by zero.
        int percent = scale > 0 ? level * 100 / scale : 0;
        int normal = percent * 6;
        int ultra = percent * 8;
        // Example: at 45% the normal estimate is 270 minutes, shown as 4h 30m, and the ultra
        // estimate is 360 minutes, shown as 6h 0m.
        hournormal = normal / 60;
        minutesnormal = normal % 60;
        hour = ultra / 60;
        minutes = ultra % 60;
        txtLevel.setText(percent + "%");
        txtTimeNormal.setText(hournormal + "h " + minutesnormal + "m");
        txtTimeUltra.setText(hour + "h " + minutes + "m");

        setupBannerAds(findViewById(R.id.lnAds), keyBanner);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent motionEvent) {
        // Both registered views reach this method and are told apart by id. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.ic_back_clean:
                onBackPressed();
                break;
            case R.id.btn_ultra:
                Intent intent = new Intent(this, Ultra_PopUp.class);
                // All four values are sent as Strings, so reading them with getIntExtra would
                // return the default value.
                intent.putExtra("hour", String.valueOf(hour));
                intent.putExtra("hournormal", String.valueOf(hournormal));
                intent.putExtra("minutes", String.valueOf(minutes));
                intent.putExtra("minutesnormal", String.valueOf(minutesnormal));
                startActivity(intent);
                // Finishing here means Back from Ultra_PopUp does not return to this screen.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only from the ad's close callback, whether or not an ad was shown.
        // The timer starts only when one was.
        showFullAdRandom(2, new FullAdListener() {
            @Override
            public void onClose(boolean isShow) {
                if (isShow) {
                    startCountingTimer();
                }
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyAd(keyBanner);
        super.onDestroy();
    }
}
