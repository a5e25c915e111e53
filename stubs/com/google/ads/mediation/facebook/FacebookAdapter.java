// Stand-in for the AdMob mediation adapter for Facebook (com.google.ads.mediation:facebook), not
// served: only its class is named, as the key of the network extras in an ad request.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
