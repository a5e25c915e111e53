package bazooka.admob;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Load listener for the 300dp install ad. It fills a container with the ad, makes it the only
 * child of the LinearLayout, notifies the listener, and stores the ad under its key.
 */
public final class _$$Lambda$AdMobAdvanced$anJfM_9kLtx_gjW0Swy7i8oDKOc implements NativeAd.OnNativeAdLoadedListener {
    public AppInstallOptions f$3;
    public final AdMobAdvanced f$0;
    public final Activity f$1;
    public final NativeAdView f$2;
    public final LinearLayout f$4;
    public final OnAppInstallListener f$5;
    public final String f$6;

    public _$$Lambda$AdMobAdvanced$anJfM_9kLtx_gjW0Swy7i8oDKOc(AdMobAdvanced adMobAdvanced, Activity activity, NativeAdView nativeAdView, LinearLayout linearLayout, OnAppInstallListener onAppInstallListener, String str) {
        this.f$0 = adMobAdvanced;
        this.f$1 = activity;
        this.f$2 = nativeAdView;
        this.f$4 = linearLayout;
        this.f$5 = onAppInstallListener;
        this.f$6 = str;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdMobAdvanced adMobAdvanced = this.f$0;
        Activity activity = this.f$1;
        LinearLayout linearLayout = this.f$4;
        OnAppInstallListener onAppInstallListener = this.f$5;
        String adKey = this.f$6;
        NativeAdView adContainer = adMobAdvanced.getAdContainer(activity, this.f$2);
        if (nativeAd.getResponseInfo() != null) {
            String mediationAdapterClassName = nativeAd.getResponseInfo().getMediationAdapterClassName();
            // Facebook mediated ads use their own layout
            if (!MediaSessionCompat.isBlank(mediationAdapterClassName)
                    && mediationAdapterClassName.endsWith("FacebookMediationAdapter")) {
                adContainer = (NativeAdView) LayoutInflater.from(activity)
                        .inflate(R.layout.facebook_native_layout_300dp, null);
            }
        }
        // A view can have only one parent, so the container is detached first. Otherwise addView
        // would throw IllegalStateException when the container is reused.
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
        // Null or empty keys are never stored, so such ads stay only in the layout.
        if (adKey != null && adKey.length() > 0) {
            adMobAdvanced.unifiedNativeAdList.put(adKey, nativeAd);
            adMobAdvanced.unifiedNativeAdList.size();
        }
    }
}
