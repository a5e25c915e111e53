/*
 * Shows a four-page intro on first launch, then moves on to LoadingActivity. onCreate reads
 * "IS_FIRST_INSTALL_APP" through MediaSessionCompat.getBoolean. It fills arrTips with the four
 * page fragments, hands that list to TipsAdapter, and links the pager to the CircleIndicator. A
 * page-change listener decides which of Next, Skip and Start are visible. OnCustomClick handles
 * those three buttons. Skip and Start both store false under the flag before leaving, so later
 * launches go straight to LoadingActivity.
 */
package com.melvarel.fileexplorer.aio.activities.intro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class TipsActivity extends AppCompatActivity implements OnCustomClickListener {
    /**
     * The pages appear in list order. TipsAdapter keeps this same list, so adding to it or
     * removing from it changes the pages.
     */
    public ArrayList<TipsModel> arrTips = new ArrayList<>();
    public ViewPager viewPagerTips;
    public TipsAdapter tipsAdapter;
    public CircleIndicator circleIndicator;
    public AppCompatTextView tvNextTips, tvSkipTips, tvStartTips;

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // One handler serves all three buttons. The view id tells them apart, and each button is
        // registered with this handler in onCreate.
        switch (v.getId()) {
            case R.id.tv_next_tips: {
                // Moves one page forward with a smooth scroll. On the last page Next is hidden by
                // onPageSelected, so this normally runs from pages 0 to 2.
                viewPagerTips.setCurrentItem(viewPagerTips.getCurrentItem() + 1, true);
            }
            break;

            case R.id.tv_skip_tips: {
                // The flag is cleared before leaving so onCreate redirects on later launches.
                // finish() removes this screen, so Back does not return to it.
                MediaSessionCompat.putBoolean("IS_FIRST_INSTALL_APP", false);
                startActivity(new Intent(this, LoadingActivity.class));
                finish();
            }
            break;

            case R.id.tv_start_tips: {
                // Start acts only on the last page. With four tips, getCount() - 1 is 3, so any
                // other index is ignored.
                if (viewPagerTips.getCurrentItem() == tipsAdapter.getCount() - 1) {
                    MediaSessionCompat.putBoolean("IS_FIRST_INSTALL_APP", false);
                    startActivity(new Intent(this, LoadingActivity.class));
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so these two calls come ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // A default of true means a flag that has never been stored counts as a first launch.
        if (!MediaSessionCompat.getBoolean("IS_FIRST_INSTALL_APP", true)) {
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        }

        setContentView(R.layout.activity_tips);
        viewPagerTips = findViewById(R.id.view_pager_tips);
        circleIndicator = findViewById(R.id.circle_indicator);

        tvNextTips = findViewById(R.id.tv_next_tips);
        tvSkipTips = findViewById(R.id.tv_skip_tips);
        tvStartTips = findViewById(R.id.tv_start_tips);

        // All three buttons get the same listener and route back into OnCustomClick.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(tvNextTips, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(tvStartTips, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(tvSkipTips, this);

        // The order of these adds fixes the page indexes: TipsOneFragment is 0 and
        // TipsFourFragment is 3, the index the Start check compares against.
        arrTips.add(new TipsModel(new TipsOneFragment()));
        arrTips.add(new TipsModel(new TipsTwoFragment()));
        arrTips.add(new TipsModel(new TipsThreeFragment()));
        arrTips.add(new TipsModel(new TipsFourFragment()));

        tipsAdapter = new TipsAdapter(getSupportFragmentManager(), arrTips);
        viewPagerTips.setAdapter(tipsAdapter);
        circleIndicator.setViewPager(viewPagerTips);
        viewPagerTips.setCurrentItem(0);
        // Skip starts hidden, which matches the rule onPageSelected applies to page 0.
        tvSkipTips.setVisibility(View.GONE);
        viewPagerTips.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // On the last page only Start stays visible. On the other pages Skip shows only
                // from index 1 on. With four pages, indexes 1 and 2 show Skip, Next and the
                // indicator, and index 0 shows Next and the indicator.
                if (position == tipsAdapter.getCount() - 1) {
                    tvNextTips.setVisibility(View.GONE);
                    tvSkipTips.setVisibility(View.GONE);
                    circleIndicator.setVisibility(View.GONE);
                    tvStartTips.setVisibility(View.VISIBLE);
                } else {
                    if (position == 0) {
                        tvSkipTips.setVisibility(View.GONE);

                    } else {
                        tvSkipTips.setVisibility(View.VISIBLE);
                    }
                    tvNextTips.setVisibility(View.VISIBLE);
                    circleIndicator.setVisibility(View.VISIBLE);
                    tvStartTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
