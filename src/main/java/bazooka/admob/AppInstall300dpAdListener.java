/*
 * Shows a loaded native ad at the 300dp size. It takes the ad view from AdMobAdvanced, or inflates
 * a separate layout when the ad came through the Facebook mediation adapter. It fills that view,
 * makes it the container's only child, notifies the optional listener, and caches the ad when the
 * key is non-empty.
 */
package bazooka.admob;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AppInstall300dpAdListener implements NativeAd.OnNativeAdLoadedListener {
    public AppInstallOptions options;
    public final AdMobAdvanced adMobAdvanced;
    public final Activity activity;
    public final NativeAdView nativeAdView;
    public final LinearLayout linearLayout;
    public final OnAppInstallListener onAppInstallListener;
    public final String adKey;

    public AppInstall300dpAdListener(AdMobAdvanced adMobAdvanced, Activity activity, NativeAdView nativeAdView, LinearLayout linearLayout, OnAppInstallListener onAppInstallListener, String adKey) {
        this.adMobAdvanced = adMobAdvanced;
        this.activity = activity;
        this.nativeAdView = nativeAdView;
        this.linearLayout = linearLayout;
        this.onAppInstallListener = onAppInstallListener;
        this.adKey = adKey;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // The default view from getAdContainer is kept unless the response info exists and names a
        // non-blank adapter class ending in FacebookMediationAdapter.
        NativeAdView adContainer = adMobAdvanced.getAdContainer(activity, nativeAdView);
        if (nativeAd.getResponseInfo() != null) {
            String mediationAdapterClassName = nativeAd.getResponseInfo().getMediationAdapterClassName();
            // Facebook mediated ads use their own layout
            if (!MediaSessionCompat.isBlank(mediationAdapterClassName)
                    && mediationAdapterClassName.endsWith("FacebookMediationAdapter")) {
                // The layout is inflated with a null root, so it has no parent and the detach step
                // below leaves it alone.
                adContainer = (NativeAdView) LayoutInflater.from(activity)
                        .inflate(R.layout.facebook_native_layout_300dp, null);
            }
        }
        ViewGroup parent = (ViewGroup) adContainer.getParent();
        if (parent != null) {
            parent.removeView(adContainer);
        }
        adMobAdvanced.fillDataAppInstallAdView300dp(nativeAd, adContainer, null);
        linearLayout.removeAllViews();
        linearLayout.addView(adContainer);
        if (onAppInstallListener != null) {
            onAppInstallListener.OnAdLoaded();
        }
        // A null or empty key skips caching, so such ads are shown but not stored in
        // unifiedNativeAdList.
        if (adKey != null && adKey.length() > 0) {
            adMobAdvanced.unifiedNativeAdList.put(adKey, nativeAd);
        }
    }
}
