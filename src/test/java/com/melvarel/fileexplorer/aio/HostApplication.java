package com.melvarel.fileexplorer.aio;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.alrebex.RSDKInitializer;

/**
 * The app as its host here starts it (robolectric.properties): as Android does, the SDK's
 * RSDKInitializer provider (manifest) is created before Application.onCreate starts the SDK;
 * Robolectric's JUnit runner leaves the manifest's providers out (the other ones are set up by
 * the tests that need them).
 */
public class HostApplication extends DocumentsApplication {
    @Override
    public void onCreate() {
        try {
            new RSDKInitializer().attachInfo(this,
                    getPackageManager().getProviderInfo(new ComponentName(this, RSDKInitializer.class), 0));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
