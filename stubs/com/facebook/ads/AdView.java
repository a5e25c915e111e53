// Stand-in for Meta Audience Network (audience-network-sdk), not served: a banner view whose load ends in "no fill" through AdListener.onError.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadConfig.Builder<>();
    }

    public void loadAd(LoadConfig<AdListener> config) {
        AdError.postNoFill(this, config.listener);
    }

    @Override
    public void destroy() {
    }
}
