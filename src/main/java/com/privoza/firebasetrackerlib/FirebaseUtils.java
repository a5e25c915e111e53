/*
 * Wraps Firebase Analytics and Remote Config handles in one lazily created shared object, plus a
 * static Crashlytics log helper. getInstance builds the object from the first Context it receives;
 * later calls return that same object and ignore their Context. getRemoteConfig applies fetch
 * settings and defaults to the held Remote Config and also writes
 * RemoteConfigUtils.DEFAULT_CACHING_EXPIRED, so code reading that field sees the value from the
 * latest call.
 */
package com.privoza.firebasetrackerlib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class FirebaseUtils {
    public FirebaseAnalytics fa;
    public static FirebaseUtils sSelf;
    public FirebaseRemoteConfig frc;

    public FirebaseUtils(Context context){
        fa = FirebaseAnalytics.getInstance(context);
        frc = FirebaseRemoteConfig.getInstance();
    }

    public static FirebaseUtils getInstance(Context context){
        if(sSelf == null){
            sSelf = new FirebaseUtils(context);
        }
        return sSelf;
    }

    public FirebaseRemoteConfig getRemoteConfig(boolean isNounceToHome, HashMap<String, Object> defaultValues){
        FirebaseRemoteConfig mFirebaseRemoteConfig = frc;
        // When true, the minimum fetch interval is 3600 seconds and the shared expiry is zeroed;
        // otherwise the builder's default interval is kept and the expiry becomes 3600.
        if (isNounceToHome) {
            RemoteConfigUtils.DEFAULT_CACHING_EXPIRED = 0;
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        } else {
            RemoteConfigUtils.DEFAULT_CACHING_EXPIRED = 3600;
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        }

        // Both setters return Tasks without waiting, so the returned config may not yet reflect
        // these settings or defaults.
        frc.setDefaultsAsync(defaultValues);
        return frc;
    }

    public static void logCrash(String version, String error) {
        // Writes one Crashlytics log line such as "2.0 Error: timeout" rather than recording an
        // exception.
        FirebaseCrashlytics.getInstance().log(version + " Error: " + error);
    }

    public void setAction(String action, Bundle params){
        // The constructor always sets fa, so this check only matters if the public field is
        // cleared later.
        if(fa != null){
            fa.logEvent(action, params);
        }
    }
}
