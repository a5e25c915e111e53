package com.alrebex.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alrebex.ContextHolder;
import com.alrebex.RSDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import lansatix.myinterface.AdNetworks;

/**
 * Static helpers: the device and app parameters sent with the SDK's requests and events, stored
 * longs of named preferences, how a loaded banner's container is shown, and the screen
 * orientation.
 */
public class CacheStore {
    public static final String SDK_VERSION = "1.0";

    /**
     * A new map on each call (callers add to it): app id and key, "gid" (an id made once per
     * install), package, app and OS version, device, language, country and network type.
     */
    public static Map<String, Object> getBaseInfoMap() {
        Context context = ContextHolder.InstanceHolder.INSTANCE.getContext();
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_id", RSDK.appId);
        map.put("app_key", RSDK.appKey);
        map.put("gid", getGid(context));
        map.put("pkg", context.getPackageName());
        try {
            map.put("app_ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        map.put("sdk_ver", SDK_VERSION);
        map.put("os", "android");
        map.put("os_ver", Build.VERSION.RELEASE);
        map.put("model", Build.MODEL);
        map.put("brand", Build.BRAND);
        map.put("lang", Locale.getDefault().getLanguage());
        map.put("country", Locale.getDefault().getCountry());
        map.put("net", NetworkTypeDetector.getNetworkType(context));
        return map;
    }

    public static Map<String, Object> getCommonParams() {
        return getBaseInfoMap();
    }

    public static Map<String, Object> getBaseParams() {
        return getBaseInfoMap();
    }

    public static synchronized String getGid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rsdk_base", Context.MODE_PRIVATE);
        String gid = prefs.getString("gid", null);
        if (gid == null) {
            gid = UUID.randomUUID().toString();
            prefs.edit().putString("gid", gid).apply();
        }
        return gid;
    }

    public static Long get(Context context, String prefs, String key, Long defaultValue) {
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void put(Context context, String prefs, String key, long value) {
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * Shows the container of a banner that has loaded. An adaptive banner sets its own height, so
     * its container wraps it; a fixed-size banner keeps the container's own height.
     */
    public static void setBanner(LinearLayout layoutAds, AdNetworks adNetworks, boolean adaptive) {
        if (layoutAds == null)
            return;
        if (adaptive) {
            ViewGroup.LayoutParams params = layoutAds.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutAds.setLayoutParams(params);
            }
        }
        layoutAds.setVisibility(View.VISIBLE);
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE of the current configuration.
     */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
