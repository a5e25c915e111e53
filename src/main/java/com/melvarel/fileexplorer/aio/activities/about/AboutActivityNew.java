/*
 * Shows an about screen with back, rate, share and feedback entries and a large banner ad.
 * onCreate inflates the layout, sizes the icons, registers the activity as the touch listener for
 * the back icon and the four row layouts, and starts the banner under keyBanner. onDestroy
 * releases the ad under that same key. Every registered touch arrives at OnCustomClick, which
 * branches on the id of the touched view.
 */
package com.melvarel.fileexplorer.aio.activities.about;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.dialogs.RateDialog;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

public class AboutActivityNew extends ActionBarActivity implements OnCustomClickListener {
    public LinearLayout llAboutRate, llAboutSupport, llAboutShare, llAboutFeedback, lnAds;
    public ImageView ivBack, ivLogo, ivRate, ivSupport, ivShare, ivFeedback;
    /**
     * The banner is set up in onCreate and destroyed in onDestroy under this key, so both calls
     * must see the same value.
     */
    public String keyBanner = Utils.randomKey();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_new);

        llAboutRate = findViewById(R.id.ll_about_rate);
        llAboutSupport = findViewById(R.id.ll_about_support);
        llAboutShare = findViewById(R.id.ll_about_share);
        llAboutFeedback = findViewById(R.id.ll_about_feedback);
        lnAds = findViewById(R.id.lnAds);

        ivBack = findViewById(R.id.iv_back_about);
        ivLogo = findViewById(R.id.iv_logo_about);
        ivRate = findViewById(R.id.iv_rate_us);
        ivSupport = findViewById(R.id.iv_support);
        ivShare = findViewById(R.id.iv_share);
        ivFeedback = findViewById(R.id.iv_feedback);

        AppUtils.resizeView(ivBack, 64);
        // The logo takes separate width and height arguments, while each icon is sized from a
        // single value of 64.
        AppUtils.resizeView(ivLogo, 600, 400);
        AppUtils.resizeView(ivRate, 64);
        AppUtils.resizeView(ivSupport, 64);
        AppUtils.resizeView(ivShare, 64);
        AppUtils.resizeView(ivFeedback, 64);

        // Each registration passes this activity, so touches on these five views reach
        // OnCustomClick; views left out of this list, such as the logo, do not.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ivBack, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llAboutRate, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llAboutSupport, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llAboutShare, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llAboutFeedback, this);
        setupLargeBannerAds(lnAds, keyBanner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner started in onCreate, found through the same keyBanner.
        destroyAd(keyBanner);
    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.iv_back_about:
                onBackPressed();
                break;
            case R.id.ll_about_rate:
                // With the stored KEY_RATE flag set it opens the store page for this package
                // directly. When the flag is absent it reads as false, so RateDialog is shown
                // instead.
                if (MediaSessionCompat.getBoolean("KEY_RATE", false)) {
                    MediaSessionCompat.openMarket(this, getPackageName());
                } else {
                    new RateDialog(this).show();
                }
                break;
            case R.id.ll_about_share:
                // Shares a store link built from this app's package name as plain text through an
                // ACTION_SEND intent, which the system resolves to a sharing target.
                String share = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");//sending type
                sharingIntent.putExtra(Intent.EXTRA_TEXT, share);
                startActivity(sharingIntent);
                break;
            case R.id.ll_about_feedback:
                // Device model, SDK level and the version string fill the email_feedback_sent_from
                // template, placed below the body text between dashed separators, with blank lines
                // left above them for the user's message.
                String device = Build.MODEL;
                String android = String.valueOf(Build.VERSION.SDK_INT);
                String version = "2.8";
                try {
                    String subject = this.getString(R.string.email_feedback_subject, this.getString(R.string.app_name), this.getPackageName()), body = "\n\n\n\n-------------------------------\n" + this.getString(R.string.email_feedback_body, this.getString(R.string.app_name)) + "\n-------------------------------\n" + this.getString(R.string.email_feedback_sent_from, device, version, android);
                    Utils.sendEmailMore(this, new String[]{"feedback@mail.example"}, subject, body);
                } catch (Exception e) {
                    e.printStackTrace();
                    MediaSessionCompat.show(this.getString(R.string.install_application_email));
                }
                break;
            case R.id.ll_about_support:
                break;
        }
    }
}
