/*
 * Shows a screen that reports a time gain and reveals a six-row list over six seconds before
 * letting the user continue. onCreate derives the gain from string extras, binds the views and
 * posts six delayed callbacks. Each callback appends a power_item to the list shared with
 * PowerAdapter, and the last one sets isClick. isClick is the shared gate: until it is true, the
 * applied and back controls only show a scanning message. After that, applied opens Applying_Ultra
 * with the gain text and closes this screen, while back shows a full-screen ad before finishing.
 */
package com.melvarel.fileexplorer.aio.activities.battery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import me.itangqi.waveloadingview.WaveLoadingView;

public class Ultra_PopUp extends ActionBarActivity implements OnCustomClickListener {
    public TextView applied;
    public ImageView ic_back_clean;
    public ImageView ic_lighting_battery;
    /**
     * Stays false until the sixth delayed callback runs, about 6000 ms after onCreate.
     */
    public boolean isClick = false;
    /**
     * Gain in hours and minutes, computed from the extras or defaulted to 4h 7m.
     */
    public int hour, min;

    public  TextView extendedtime,extendedtimedetail;
    public WaveLoadingView waveLoadingView;
    public ImageView imageView;
    /**
     * The same key is passed to setupBannerAds and destroyAd, so the banner created here is the
     * one released in onDestroy.
     */
    public String keyBanner = Utils.randomKey();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        setContentView(R.layout.ultra_popup);
        this.ic_back_clean = findViewById(R.id.ic_back_clean);
        this.ic_lighting_battery = findViewById(R.id.ic_lighting_battery);
        AppUtils.resizeView(this.ic_lighting_battery, 128, 256);
        this.applied = findViewById(R.id.applied);
        this.waveLoadingView = findViewById(R.id.waveView);
        this.extendedtime = findViewById(R.id.addedtime);
        this.extendedtimedetail = findViewById(R.id.addedtimedetail);
        this.imageView = findViewById(R.id.imageView);
        AppUtils.resizeView(this.imageView, 700);
        AppUtils.resizeView(this.waveLoadingView, 650);
        try {
            // Each extra is reduced to its digits before parsing, so "6h" parses as 6. A missing
            // Bundle or key makes replaceAll throw, and the catch below then applies the 4h 7m
            // default.
            this.hour = Integer.parseInt(extras.getString("hour").replaceAll("[^0-9]", "")) - Integer.parseInt(extras.getString("hournormal").replaceAll("[^0-9]", ""));
            // A negative difference borrows an hour: 4h 30m to 6h 0m gives 1h 30m.
            this.min = Integer.parseInt(extras.getString("minutes").replaceAll("[^0-9]", "")) - Integer.parseInt(extras.getString("minutesnormal").replaceAll("[^0-9]", ""));
            if (this.min < 0) {
                this.hour -= 1;
                this.min += 60;
            }
        } catch (Exception e) {
            this.hour = 4;
            this.min = 7;
        }
        // Fall back to a default gain when the extras give none
        if (this.hour == 0 && this.min == 0) {
            this.hour = 4;
            this.min = 7;
        }
        // With a 1h 30m gain, both labels read "(+1h 30m)".
        this.extendedtime.setText("(+" + this.hour + "h " + Math.abs(this.min) + "m)");
        this.extendedtimedetail.setText("(+" + this.hour + "h " + Math.abs(this.min) + "m)");
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.ic_back_clean, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.applied, this);
        // This listener repeats the applied branch of OnCustomClick: navigate once unlocked,
        // otherwise show the scanning message.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.applied, new OnCustomClickListener() {
            public void OnCustomClick(View v, MotionEvent e) {
                if (Ultra_PopUp.this.isClick) {
                    Intent intent = new Intent(Ultra_PopUp.this, Applying_Ultra.class);
                    // The formatted gain label, such as "(+1h 30m)", is passed on so that
                    // Applying_Ultra can show the same figure.
                    intent.putExtra("extendedtimedetail", Ultra_PopUp.this.extendedtimedetail.getText());
                    Ultra_PopUp.this.startActivity(intent);
                    Ultra_PopUp.this.finish();
                    return;
                }
                MediaSessionCompat.show(R.string.txt_scanning);
            }
        });
        // items must exist before the adapter is built on it and before any posted add call runs.
        this.items = new ArrayList<>();
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setItemAnimator(new SlideInLeftAnimator());
        this.recyclerView.getItemAnimator().setAddDuration(200);
        this.mAdapter = new PowerAdapter(this.items);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1.0f)));
        this.recyclerView.computeHorizontalScrollExtent();
        this.recyclerView.setAdapter(this.mAdapter);
        this.mAdapter.notifyDataSetChanged();
        // The callbacks fire at 1 s steps and append rows at positions 0 to 5. Each position
        // equals the list index at that moment because the rows are appended in the same order.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                add(Ultra_PopUp.this.getString(R.string.txt_item_up), 0);
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                add(Ultra_PopUp.this.getString(R.string.txt_item_up1), 1);
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                add(Ultra_PopUp.this.getString(R.string.txt_item_up2), 2);
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                add(Ultra_PopUp.this.getString(R.string.txt_item_up3), 3);
            }
        }, 4000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                add(Ultra_PopUp.this.getString(R.string.txt_item_up4), 4);
            }
        }, 5000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The gate opens just before the last row is added, so the controls unlock
                // together with the final item.
                Ultra_PopUp.this.isClick = true;
                add(Ultra_PopUp.this.getString(R.string.txt_item_up5), 5);
            }
        }, 6000);
        // The banner goes into the lnAds container under keyBanner.
        setupBannerAds(findViewById(R.id.lnAds), keyBanner);
    }

    /**
     * Shared click handler, dispatched on the view id. Taps on views other than applied or
     * ic_back_clean do nothing.
     */
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        int id = view.getId();
        if (id != R.id.applied) {
            if (id == R.id.ic_back_clean) {
                if (this.isClick) {
                    onBackPressed();
                } else {
                    MediaSessionCompat.show(R.string.txt_scanning);
                }
            }
        } else if (this.isClick) {
            Intent intent = new Intent(this, Applying_Ultra.class);
            intent.putExtra("extendedtimedetail", this.extendedtimedetail.getText());
            startActivity(intent);
            finish();
        } else {
            MediaSessionCompat.show(R.string.txt_scanning);
        }
    }

    /**
     * The keyed banner is released before the base teardown runs.
     */
    public void onDestroy() {
        destroyAd(keyBanner);
        super.onDestroy();
    }

    /**
     * Before isClick is set, back does nothing and the base handler never runs. Afterwards the
     * activity always finishes once the ad closes. startCountingTimer runs only when onClose
     * reports that an ad was shown.
     */
    public void onBackPressed() {
        if (this.isClick) {
            showFullAdRandom(2, new FullAdListener() {
                public void onClose(boolean isShowedAd) {
                    if (isShowedAd) {
                        Ultra_PopUp.this.startCountingTimer();
                    }
                    Ultra_PopUp.this.finish();
                }
            });
        }
    }

    /**
     * The caller must pass the index the new row lands at, which is items.size() - 1 after the
     * append. Otherwise the adapter is told about the wrong slot.
     */
    public void add(String service, int position) {
        power_item item = new power_item();
        item.text = service;
        this.items.add(item);
        this.mAdapter.notifyItemRangeInserted(position, 1);
    }

    /**
     * The same list instance is handed to PowerAdapter, so rows appended by add become visible
     * once the adapter is notified.
     */
    public List<power_item> items;
    public RecyclerView recyclerView;
    public PowerAdapter mAdapter;
}
