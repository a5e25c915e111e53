/*
 * Loads a 300dp advanced ad into a given layout as a ThreadUtils.IHandler work item and reports
 * the result to an OnLoadAdsHeader callback. When the remove-ads flag is clear, onWork has
 * AdManager build the ad from the two 300dp views supplied by MediaSessionCompat, then calls
 * onLoadSuccess or onLoadFail.
 */
package com.melvarel.fileexplorer.aio.common;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.LinearLayout;

import lansatix.AdSizeAdvanced;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.ThreadUtils;

import com.melvarel.fileexplorer.aio.model.OnLoadAdsHeader;

import lib.bazookastudio.admanager.AdManager;

public class AdvancedBannerHandler implements ThreadUtils.IHandler {

    private final ActionBarActivity activity;
    private final LinearLayout layoutAds;
    private final OnLoadAdsHeader onLoadAdsHeader;
    private final String keyBanner;

    public AdvancedBannerHandler(ActionBarActivity activity,
                                 LinearLayout layoutAds,
                                 OnLoadAdsHeader onLoadAdsHeader,
                                 String keyBanner) {
        this.activity = activity;
        this.layoutAds = layoutAds;
        this.onLoadAdsHeader = onLoadAdsHeader;
        this.keyBanner = keyBanner;
    }

    @Override
    public void onWork() {
        // With ads removed neither callback fires, so a caller waiting on onLoadAdsHeader hears
        // nothing.
        if (MediaSessionCompat.getRemoveADS()) {
            return;
        }

        AdManager.getInstance().createAdvancedAndAddView(
                activity,
                layoutAds,
                MediaSessionCompat.getAdMobView300dp(activity),
                MediaSessionCompat.getFacebookView300dp(activity),
                AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {
                        onLoadAdsHeader.onLoadSuccess();
                    }

                    @Override
                    public void OnLoadFail() {
                        onLoadAdsHeader.onLoadFail();
                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, keyBanner);
    }
}
