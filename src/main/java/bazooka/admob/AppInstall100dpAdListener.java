/*
 * Places a freshly loaded native ad in a 100dp view and makes that view the only child of a
 * container. It then notifies an optional listener and, when given a non-empty key, caches the ad
 * in AdMobAdvanced's unifiedNativeAdList.
 */
package bazooka.admob;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AppInstall100dpAdListener implements NativeAd.OnNativeAdLoadedListener {
    public AppInstallOptions options;
    public final AdMobAdvanced adMobAdvanced;
    public final NativeAdView nativeAdView;
    public final LinearLayout linearLayout;
    public final OnAppInstallListener onAppInstallListener;
    public final String adKey;

    public AppInstall100dpAdListener(AdMobAdvanced adMobAdvanced, NativeAdView nativeAdView, LinearLayout linearLayout, OnAppInstallListener onAppInstallListener, String adKey) {
        this.adMobAdvanced = adMobAdvanced;
        this.nativeAdView = nativeAdView;
        this.linearLayout = linearLayout;
        this.onAppInstallListener = onAppInstallListener;
        this.adKey = adKey;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // A view can have only one parent, so the reused ad view is detached from any earlier
        // container first; adding it below would otherwise fail.
        ViewGroup parent = (ViewGroup) nativeAdView.getParent();
        if (parent != null) {
            parent.removeView(nativeAdView);
        }
        adMobAdvanced.fillDataAppInstallAdView100dp(nativeAd, nativeAdView, null);
        linearLayout.removeAllViews();
        linearLayout.addView(nativeAdView);
        if (onAppInstallListener != null) {
            onAppInstallListener.OnAdLoaded();
        }
        if (adKey != null && adKey.length() > 0) {
            adMobAdvanced.unifiedNativeAdList.put(adKey, nativeAd);
        }
    }
}
