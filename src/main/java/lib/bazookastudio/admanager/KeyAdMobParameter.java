/*
 * Bundles five AdMob key strings in public, writable fields. Being Serializable, an instance can
 * be passed on as one object, and any field left unassigned stays null.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyAdMobParameter implements Serializable {
    public String KEY_ADMOB_BANNER;
    public String KEY_ADMOB_FULL;
    public String KEY_ADMOB_ADVANCED;
    public String KEY_ADMOB_REWARD;
    public String KEY_ADMOB_OPEN_ADS;

    @Override
    public String toString() {
        // An unset field prints as the text null inside the quotes, e.g. KEY_ADMOB_BANNER='null'.
        return "KeyAdMobParameter{" +
                "KEY_ADMOB_BANNER='" + KEY_ADMOB_BANNER + '\'' +
                ", KEY_ADMOB_FULL='" + KEY_ADMOB_FULL + '\'' +
                ", KEY_ADMOB_ADVANCED='" + KEY_ADMOB_ADVANCED + '\'' +
                ", KEY_ADMOB_REWARD='" + KEY_ADMOB_REWARD + '\'' +
                ", KEY_ADMOB_OPEN_ADS='" + KEY_ADMOB_OPEN_ADS + '\'' +
                '}';
    }
}
