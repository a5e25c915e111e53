package com.melvarel.fileexplorer.aio;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.lifecycle.ProcessLifecycleOwner;

import bazooka.admob.AppOpenAdsUtils;

import com.alrebex.RSDK;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalberia.libIab.BillingIapService;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.privoza.RSDKConfig;
import com.privoza.RSDKInitListener;

/**
 * The app: initialises Fresco and holds the app context, the device kind and the roots cache for
 * the helpers.
 */
public class DocumentsApplication extends Application {
    public static Context context;
    public static boolean isTelevision;
    public static boolean isWatch;
    private static DocumentsApplication sInstance;
    private RootsCache mRoots;

    /**
     * A television or a watch, where a row's menu opens on a long press.
     */
    public static boolean isSpecialDevice() {
        return isTelevision || isWatch;
    }

    public static DocumentsApplication getInstance() {
        return sInstance;
    }

    public static RootsCache getRootsCache(Context context) {
        return ((DocumentsApplication) context.getApplicationContext()).mRoots;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        context = getApplicationContext();
        Fresco.initialize(this);
        mRoots = new RootsCache(this);

        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        isTelevision = uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        isWatch = getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);

        // App-open ads: shown when the app comes to the foreground, on the activity in front.
        AppOpenAdsUtils appOpenAdsUtils = AppOpenAdsUtils.getInstance();
        appOpenAdsUtils.mApplication = this;
        appOpenAdsUtils.isRemoveAd = MediaSessionCompat.getRemoveADS();
        registerActivityLifecycleCallbacks(appOpenAdsUtils);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenAdsUtils);

        // the interactive ad SDK (its context holder is set by the RSDKInitializer provider)
        RSDKConfig.unitId = getString(R.string.rsdk_unit_id);
        RSDK.init(getString(R.string.rsdk_app_id), getString(R.string.rsdk_app_key), new RSDKInitListener());

        // The remove-ads purchase: the billing connection starts with the app.
        BillingIapService.init(this);
    }
}
