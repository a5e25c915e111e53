/*
 * Holds one cached interstitial ad and its loading state on a shared instance. startLoad requests
 * an ad only when none is cached and none is loading. The load callback stores the result, clears
 * the loading flag and tells adsListener about success or failure. AdmobFullScreenCallback clears
 * the cached ad after it is dismissed and calls startLoad again.
 */
package bazooka.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobFullAdUtils {
    public static  AdmobFullAdUtils mInstance;


    /**
     * Gets load results from here and show events from AdmobFullScreenCallback. It may be null.
     */
    public AdMobAd.MyInterstitialAdListener adsListener = null;
    /**
     * Non-null means an ad is ready. startLoad will not request another until this is cleared.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd = null;
    public boolean mAdIsLoading = false;
    public boolean mIsDebug = false;
    /**
     * Passed as the ad unit id on every load, so set it before calling startLoad.
     */
    public String adUnit ="";

    public static AdmobFullAdUtils getInstance(){
        if (mInstance == null)
            mInstance = new AdmobFullAdUtils();
        return mInstance;
    }


    public void startLoad(final Activity activity) {
        if (activity == null)
            return;

        if (mAdIsLoading == false && mInterstitialAd == null) {
            mAdIsLoading = true;

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(
                    activity,
                    adUnit,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);

                            mAdIsLoading = false;
                            mInterstitialAd = interstitialAd;

                            if (adsListener != null)
                                adsListener.onAdLoaded();

                            if (mIsDebug == true)
                                    interstitialAd.getResponseInfo().getMediationAdapterClassName();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            // A failure leaves no cached ad, so the next startLoad tries again.
                            mInterstitialAd = null;
                            mAdIsLoading = false;

                            if (adsListener != null)
                                adsListener.onAdFailedToLoad();

                            if (mIsDebug == true)
                                    loadAdError.toString();
                        }
                    }
            );
        } else {
            // When an ad is already cached, the listener hears onAdLoaded at once. While a load is
            // in flight, nothing happens.
            boolean isLoaded = mInterstitialAd != null;
            if (isLoaded == true) {
                if (adsListener != null)
                    adsListener.onAdLoaded();
            }
        }
    }
}
