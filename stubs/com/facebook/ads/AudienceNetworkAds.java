// Stand-in for Meta Audience Network (audience-network-sdk), not served: the result type of its initialisation callback.
package com.facebook.ads;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult initResult);
    }

    public interface InitResult {
        boolean isSuccess();
    }
}
