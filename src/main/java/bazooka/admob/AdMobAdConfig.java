/*
 * Starts the Google Mobile Ads SDK for the given context through MobileAds.initialize, whose
 * completion callback ignores the reported status.
 */
package bazooka.admob;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdMobAdConfig {

    public static void initAdMob(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The initialization status is not used.
            }
        });
    }


}
