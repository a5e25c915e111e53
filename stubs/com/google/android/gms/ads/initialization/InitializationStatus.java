// Stand-in for Google Mobile Ads (play-services-ads), not served: the status given to the initialisation callback.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
