// Stand-in for Meta Audience Network (audience-network-sdk), not served: the common part of native ads.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {
    public void unregisterView() {
    }

    @Override
    public void destroy() {
    }

    public enum MediaCacheFlag {
        ALL
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) view.setTag(tag);
        }
    }
}
