/*
 * Keeps whether Audience Network setup succeeded in a static flag; the flag starts false, and a
 * null result leaves it unchanged.
 */
package bazooka.facebook;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdConfig implements AudienceNetworkAds.InitListener {
    public static boolean IS_FB_INITIALED = false;

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        if (initResult != null) {
            IS_FB_INITIALED = initResult.isSuccess();
        }
    }
}
