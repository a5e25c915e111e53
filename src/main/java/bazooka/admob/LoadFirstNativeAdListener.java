/*
 * Each time a native ad arrives, it is added to AdMobAdvanced's listAdLoadFirst and the
 * isAdFirstLoading flag is cleared.
 */
package bazooka.admob;

import com.google.android.gms.ads.nativead.NativeAd;

public final class LoadFirstNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobAdvanced adMobAdvanced;

    public LoadFirstNativeAdListener(AdMobAdvanced adMobAdvanced) {
        this.adMobAdvanced = adMobAdvanced;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        adMobAdvanced.isAdFirstLoading = false;
        adMobAdvanced.listAdLoadFirst.add(nativeAd);
    }
}
