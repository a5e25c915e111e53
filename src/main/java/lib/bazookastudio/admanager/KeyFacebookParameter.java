/*
 * Holds four Facebook key strings, each starting as an empty string rather than null, and prints
 * them as NAME = value lines.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyFacebookParameter implements Serializable {
    public String KEY_FACEBOOK_BANNER = "";
    public String KEY_FACEBOOK_ADVANCED = "";
    public String KEY_FACEBOOK_FULL = "";
    public String KEY_FACEBOOK_BANNER_NATIVE = "";

    @Override
    public String toString() {
        // The native banner line prints before the full line, unlike the field order. An empty key
        // shows nothing after the equals sign.
        String keyString = "KEY_FACEBOOK_BANNER = " + KEY_FACEBOOK_BANNER +
                "\nKEY_FACEBOOK_ADVANCED = " + KEY_FACEBOOK_ADVANCED +
                "\nKEY_FACEBOOK_BANNER_NATIVE = " + KEY_FACEBOOK_BANNER_NATIVE +
                "\nKEY_FACEBOOK_FULL = " + KEY_FACEBOOK_FULL +
                "\n";
        return keyString;
    }
}
