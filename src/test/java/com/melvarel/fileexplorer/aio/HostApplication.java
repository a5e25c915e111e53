package com.melvarel.fileexplorer.aio;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app as its host here starts it (robolectric.properties): as Android does, the manifest's
 * content providers are created before Application.onCreate, which Robolectric's JUnit runner
 * leaves out (the SDK's RSDKInitializer must have run when the Application starts the SDK).
 */
public class HostApplication extends DocumentsApplication {
    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
