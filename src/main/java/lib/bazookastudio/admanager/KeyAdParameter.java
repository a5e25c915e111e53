/*
 * Pairs one AdMob key set with one Facebook key set, so both travel as a single Serializable
 * object, and joins their text forms.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyAdParameter implements Serializable {
    public KeyAdMobParameter keyAdMobParameter;
    public KeyFacebookParameter keyFacebookParameter;

    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
        this.keyAdMobParameter = keyAdMobParameter;
        this.keyFacebookParameter = keyFacebookParameter;
    }

    @Override
    public String toString() {
        // Both parts must be non-null here, or the toString calls throw NullPointerException. The
        // AdMob text runs straight into the Facebook text with no separator.
        return "KeyAdParameter\n" + keyAdMobParameter.toString() + keyFacebookParameter.toString() + "\n";
    }
}
