// Stand-in for Meta Audience Network (audience-network-sdk), not served: an ad object handed to listeners.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
