/*
 * An empty options type; reloadAds accepts an instance but reads nothing from it.
 */
package bazooka.facebook;

public class FacebookAdvancedOptions {

    public FacebookAdvancedOptions() {
    }
}
