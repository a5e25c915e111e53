/*
 * Shows a full-width exit confirmation dialog anchored to the bottom of the screen, with a static
 * image that a native ad can replace. The constructor inflates the layout and wires the Exit and
 * Cancel buttons. Unless ad removal is on, it also asks AdManager for an ad under a new random
 * key. That same key is used to destroy the ad when the window detaches, so keyAd pairs ad
 * creation with ad teardown. Exit reaches the hosting DocumentsActivity through onClickExit,
 * resets several ad singletons, and then sends the task to the background before finishing the
 * activity.
 */
package com.melvarel.fileexplorer.aio.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lansatix.AdSizeAdvanced;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.ThreadUtils;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.DocumentsExitClickListener;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.facebook.ads.InterstitialAd;

import bazooka.admob.AppOpenAdsUtils;
import bazooka.facebook.FacebookAd;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

public class ExitDialog extends Dialog {
    //==============================================================================================================

    public OnClickExit onClickExit;
    public LinearLayout lnAds;
    public Activity mActivity;
    public ImageView imgExit;
    /**
     * Identifies this dialog's ad to AdManager. The constructor replaces the starting value at
     * once, and onDetachedFromWindow destroys whatever key keyAd holds at that point.
     */
    public String keyAd = "2323";

    //==============================================================================================================
    public ExitDialog(@NonNull Context context) {
        super(context, R.style.ThemeDialogExit);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        lnAds = findViewById(R.id.lnAds);
        imgExit = findViewById(R.id.imgExit);
        TextView txtExit = findViewById(R.id.txtExit);
        TextView txtCancel = findViewById(R.id.txtCancel);

        // Each dialog gets a fresh key, so two exit dialogs never share or destroy each other's
        // ad.
        keyAd = Utils.randomKey();
        // The deferred ad request uses tmpKey, which holds the key exactly as it was at
        // construction.
        String tmpKey = keyAd;
        // The ad request runs inside an IHandler passed to ThreadUtils. onWork checks the
        // ad-removal flag again, so a flag set after construction still stops the request.
        ThreadUtils.getInstance().runOnUiMessage(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                if(isRemoveAd())
                    return;

                // The ad loads into lnAds. On success, OnLoaded hides imgExit and shows lnAds. A
                // failed or closed ad changes nothing, so the static image stays visible.
                AdManager.getInstance().createAdvancedAndAddView(mActivity, lnAds, MediaSessionCompat.getAdMobView300dp(mActivity), MediaSessionCompat.getFacebookView300dp(mActivity), AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {
                        imgExit.setVisibility(View.GONE);
                        lnAds.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void OnLoadFail() {
                    }

                    @Override
                    public void OnCloseAds() {
                    }
                }, tmpKey);
            }
        });

        setOnCustomTouchViewAlphaNotOther(txtExit, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent e) {
                // onClickExit must be set to a DocumentsExitClickListener before Exit is tapped. Null
                // or any other implementation throws here.
                DocumentsActivity activity = ((DocumentsExitClickListener) onClickExit).activity;
                // Destroys any Facebook interstitial and zeroes the interstitial timer's startTime
                // before leaving.
                InterstitialAd interstitialAd = FacebookAd.getInstance().interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                InterstitialAdTimer.getInstance().startTime = 0L;
                // Zeroes the app-open ad timestamp and drops both of its listeners, so the shared
                // singleton keeps no callbacks from this session.
                AppOpenAdsUtils appOpenAds = AppOpenAdsUtils.getInstance();
                appOpenAds.latestShowtime = 0L;
                appOpenAds.adListener = null;
                appOpenAds.loadListener = null;
                // Goes through the activity's own exitDialog reference. A null check and an
                // isShowing check guard the dismiss.
                Dialog exitDialog = activity.exitDialog;
                if (exitDialog != null && exitDialog.isShowing()) {
                    activity.exitDialog.dismiss();
                }
                // moveTaskToBack(true) sends the whole task to the background, and then finish()
                // ends the activity.
                activity.moveTaskToBack(true);
                activity.finish();
            }
        });
        // cancel
        setOnCustomTouchViewAlphaNotOther(txtCancel, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent e) {
                dismiss();
            }
        });

        //-------------------------------------------------------------------------------
        MediaSessionCompat.displayImage(getContext(), imgExit, R.drawable.img_exit,
                lansatix.util.R.drawable.mylibsutil_bg_null, lansatix.util.R.drawable.mylibsutil_bg_null);
        AppUtils.resizeView(imgExit, 1000, 600);
        //-------------------------------------------------------------------------------

    }

    /**
     * Both buttons register their touch listener through this one delegate to MediaSessionCompat.
     */
    private void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(view, listener);
    }

    //--------------------------------------------------------
    public final boolean isRemoveAd() {
        return MediaSessionCompat.getRemoveADS();
    }

    @Override
    public void onDetachedFromWindow()
    {
        // Releases the ad under keyAd only when ads are on, and does it before the base class
        // detaches the window.
        if(!isRemoveAd()) {
            AdManager.getInstance().destroy(keyAd);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        // If ads were removed after an ad loaded, this restores the static image and hides the ad
        // container before showing.
        if(isRemoveAd()) {
            imgExit.setVisibility(View.VISIBLE);
            lnAds.setVisibility(View.GONE);
            if(!isRemoveAd()) {
                AdManager.getInstance().destroy(keyAd);
            }
        }
        super.show();
    }

    //--------------------------------------------------------
    public interface OnClickExit {
    }
}
