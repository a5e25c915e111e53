package bazooka.admob;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Load listener for the 100dp install ad. It follows the 300dp flow but always uses the passed
 * view and has no mediation-specific layout.
 */
public final class _$$Lambda$AdMobAdvanced$e9rScv5582SExAFLENoPOFiEWvc implements NativeAd.OnNativeAdLoadedListener {
    public AppInstallOptions f$2;
    public final AdMobAdvanced f$0;
    public final NativeAdView f$1;
    public final LinearLayout f$3;
    public final OnAppInstallListener f$4;
    public final String f$5;

    public _$$Lambda$AdMobAdvanced$e9rScv5582SExAFLENoPOFiEWvc(AdMobAdvanced adMobAdvanced, NativeAdView nativeAdView, LinearLayout linearLayout, OnAppInstallListener onAppInstallListener, String str) {
        this.f$0 = adMobAdvanced;
        this.f$1 = nativeAdView;
        this.f$3 = linearLayout;
        this.f$4 = onAppInstallListener;
        this.f$5 = str;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdMobAdvanced adMobAdvanced = this.f$0;
        NativeAdView nativeAdView = this.f$1;
        LinearLayout linearLayout = this.f$3;
        OnAppInstallListener onAppInstallListener = this.f$4;
        String adKey = this.f$5;
        // Detaching from any previous parent lets the same view be added again without addView
        // throwing IllegalStateException.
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
        // Only non-empty keys are stored, so ads without a key are not kept.
        if (adKey != null && adKey.length() > 0) {
            adMobAdvanced.unifiedNativeAdList.put(adKey, nativeAd);
            adMobAdvanced.unifiedNativeAdList.size();
        }
    }
}
