// Stand-in for Google Mobile Ads (play-services-ads), not served: a banner view whose load ends in
// "no fill" through onAdFailedToLoad, unless a test has set fillForTest.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    /** Set only by tests: the next banner load succeeds. */
    public static boolean fillForTest = false;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        if (listener == null) return;
        if (fillForTest) {
            fillForTest = false;
            LoadAdError.post(listener::onAdLoaded);
        } else {
            LoadAdError.postNoFill(listener::onAdFailedToLoad);
        }
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
