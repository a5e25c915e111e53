package com.alrebex.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lansatix.myinterface.AdNetworks;

/**
 * Static helpers: how a loaded banner's container is shown, and the screen orientation.
 */
public class CacheStore {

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
