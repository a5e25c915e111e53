/*
 * Callbacks for an app-open ad closing or showing; reporting a failure to show is optional.
 */
package bazooka.admob.interfaces;

public abstract class AppOpenAdListener {
    public abstract void onAdsClosed();
    public abstract void onAdsShow();
    public void onAdsFailToShow() {
    }
}
