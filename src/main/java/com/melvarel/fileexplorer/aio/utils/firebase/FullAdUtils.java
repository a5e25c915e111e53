/*
 * Shows an interstitial through AdManager unless ads are removed or the InterstitialAdTimer
 * interval has not passed. In either of those cases the caller's FullAdListener gets
 * onClose(false) straight away. The static isAdShowed flag records whether an ad is on screen. It
 * is mirrored to the app-open ads while a flow listener is registered. With
 * showInterstitialFacebook set, a loading dialog is shown for 800 ms before the ad is requested.
 */
package com.melvarel.fileexplorer.aio.utils.firebase;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import bazooka.admob.AppOpenAdsUtils;

import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.DialogFullAD;
import lansatix.util.DismissDialogTask;
import lansatix.util.R;
import lansatix.util.ShowDialogHandler;
import lansatix.util.ThreadUtils;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.TrackActions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

public class FullAdUtils {
    public static FlowFullAdListener mFlowListener;
    /**
     * True only between the ad's OnDisplayed and OnCloseAds callbacks; it is reset to false before
     * each attempt and on every skip.
     */
    public static boolean isAdShowed = false;
    public static void setAdShowed(boolean isShow){
        isAdShowed = isShow;
        // a registered flow listener means the app-open ads must know whether a full ad is on screen
        if (mFlowListener != null) {
            AppOpenAdsUtils.getInstance().isAdFullShowed = isAdShowed;
        }
    }
    public static void showFullAd(Activity activity, final FullAdListener mIAdListener) {
        // With ads removed, the flag is reset and the listener told only when a listener is given.
        if(MediaSessionCompat.getRemoveADS()){
            if (mIAdListener != null) {
                setAdShowed(false);
                mIAdListener.onClose(false);
            }
            return;
        }
        InterstitialAdTimer adTimer = InterstitialAdTimer.getInstance();
        // The timer is only read here. It is ready when never started (startTime 0) or when at
        // least mIntervalTime ms have passed. With a 30000 ms interval started 20000 ms ago, the
        // call skips and reports false.
        boolean isReadyConditionTime = adTimer.startTime == 0L
                || new Date().getTime() - adTimer.startTime >= adTimer.mIntervalTime;
        if(isReadyConditionTime) {
            setAdShowed(false);
            OnAdsListener onAdsListener = new OnAdsListener() {
                @Override
                public void OnDisplayed() {
                    // Marks the ad as shown and logs INTERSTITIAL_ADS with the calling activity's
                    // simple class name. Logging is skipped when the analytics instance is null.
                    setAdShowed(true);
                    // log firebase event for the displayed interstitial
                    Bundle params = new Bundle();
                    params.putString("cls_name_log", activity.getClass().getSimpleName());
                    FirebaseAnalytics firebaseAnalytics = FirebaseUtils.getInstance(activity).fa;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent(TrackActions.INTERSTITIAL_ADS.toString(), params);
                    }
                }

                @Override
                public void OnCloseAds() {
                    // The listener gets isAdShowed before the reset below; the reverse order would
                    // always report false.
                    if (mIAdListener != null) {
                        mIAdListener.onClose(isAdShowed);
                    }
                    setAdShowed(false);
                }

                @Override
                public void OnLoaded(AdNetworks adNetworks) {

                }

                @Override
                public void OnLoadFail() {

                }
            };

            // The dialog is only built for a live activity, but the ad is still requested after
            // 800 ms either way; without a dialog, loadingDialog stays null.
            if (AdManager.getInstance().showInterstitialFacebook) {
                AlertDialog dialog = null;
                if (activity != null && !activity.isFinishing()) {
                    if (DialogFullAD.dialogList == null) {
                        DialogFullAD.dialogList = new ArrayList<>();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppThemeDialog);
                    builder.setCancelable(false);
                    builder.setView(R.layout.lib_show_ad_dialog);
                    final AlertDialog progressDialog = builder.create();
                    // The window features are set on the created but not yet shown dialog: no
                    // title and a transparent background.
                    progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    //show loading dialog before the ad
                    ThreadUtils.getInstance().runOnUiMessage(new ShowDialogHandler(activity, progressDialog));
                    dialog = progressDialog;
                }
                final AlertDialog loadingDialog = dialog;
                ThreadUtils.getInstance().runOnUiMessageDelay(new ThreadUtils.IHandler() {
                    @Override
                    public void onWork() {
                        //close dialog ad
                        if (activity != null && !activity.isFinishing()) {
                            // The dismissal is posted to the activity's UI thread only while the
                            // activity is alive.
                            activity.runOnUiThread(new DismissDialogTask(loadingDialog));
                        }
                        AdManager.getInstance().showInterstitialAd(activity, onAdsListener);
                    }
                }, 800L);
            } else {
                AdManager.getInstance().showInterstitialAd(activity, onAdsListener);
            }
        }else {
            // The interval has not passed, so no ad is shown and the listener hears false.
            setAdShowed(false);
            if (mIAdListener != null) {
                mIAdListener.onClose(false);
            }
        }
    }

}
