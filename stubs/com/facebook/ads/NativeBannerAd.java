// Stand-in for Meta Audience Network (audience-network-sdk), not served.
package com.facebook.ads;

public class NativeBannerAd extends NativeAdBase {
}
