package bazooka.admob;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * On each native ad load, clears isAdFirstLoading and appends the ad to listAdLoadFirst. Ads from
 * repeated loads accumulate in the list.
 */
public final class _$$Lambda$AdMobAdvanced$YhpLvvQBpgyQS_KG6o4pMB5Snro implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobAdvanced f$0;

    public _$$Lambda$AdMobAdvanced$YhpLvvQBpgyQS_KG6o4pMB5Snro(AdMobAdvanced adMobAdvanced) {
        this.f$0 = adMobAdvanced;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdMobAdvanced adMobAdvanced = this.f$0;
        adMobAdvanced.isAdFirstLoading = false;
        adMobAdvanced.listAdLoadFirst.add(nativeAd);
        adMobAdvanced.listAdLoadFirst.size();
    }
}
