/*
 * Holds ad unit identifiers in mutable static fields and builds a default ad configuration from
 * them. init copies each identifier from the app's string resources into its field.
 * getDefaultAdvertisement later reads the Facebook fields, so init must run before it, or the
 * configuration gets those fields' initial values. The fields are process-wide shared state that
 * any caller can overwrite.
 */
package com.melvarel.fileexplorer.aio.utils.firebase;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.privoza.networklibs.core.model.Advertisement;
import com.melvarel.fileexplorer.aio.R;

import java.util.Locale;

public class KeyAds {

    /**
     * Each call builds a new object that enables both ad networks, passes false as the ad-first
     * type flag and copies the current Facebook identifiers.
     */
    public static Advertisement getDefaultAdvertisement() {
        Advertisement advertisement = new Advertisement();
        advertisement.setAdMob(true);
        advertisement.setFacebook(true);
        advertisement.setTypeAdFirst(false);
        advertisement.setFbAdsBanner(KEY_FACEBOOK_BANNER);
        advertisement.setFbAdsNative(KEY_FACEBOOK_NATIVE);
        advertisement.setFbAdsFull(KEY_FACEBOOK_FULL);
        advertisement.setFbAdsRewarded(KEY_FACEBOOK_REWARDED);
        advertisement.setFbAdsNativeBanner(KEY_FACEBOOK_NATIVE_BANNER);
        advertisement.setListCountryFacebookTarget("");
        // The locale comes from a lookup keyed by CACHE_LOCALE_APP, with the default locale's
        // country code passed as the second argument.
        advertisement.setLocal(MediaSessionCompat.getString("CACHE_LOCALE_APP", Locale.getDefault().getCountry()));
        return advertisement;
    }

    //Admob:
    public static String ID_ADMOB = "";
    public static String KEY_ADMOB_BANNER = "";
    public static String KEY_ADMOB_ADVANCED = "";
    public static String KEY_ADMOB_FULL_BANNER = "";
    public static String KEY_ADMOB_VIDEO_REWARDED = "";
    public static String KEY_ADMOB_APP_OPEN = "";
    public static String KEY_FACEBOOK_BANNER = "";
    public static String KEY_FACEBOOK_NATIVE = "";
    public static String KEY_FACEBOOK_FULL = "";
    public static String KEY_FACEBOOK_REWARDED = "";
    public static String KEY_FACEBOOK_NATIVE_BANNER = "";

    /**
     * Needs a Context that can resolve the app's resources; each call reloads every field,
     * overwriting any earlier values.
     */
    public static void init(Context context) {
        ID_ADMOB = context.getString(R.string.admob_ad_app_id);
        KEY_ADMOB_BANNER = context.getString(R.string.id_admob_banner);
        // The resource names differ from the field names here: the full-banner field reads
        // id_admob_full, and the advanced field reads id_admob_native.
        KEY_ADMOB_FULL_BANNER = context.getString(R.string.id_admob_full);
        KEY_ADMOB_ADVANCED = context.getString(R.string.id_admob_native);
        KEY_ADMOB_VIDEO_REWARDED = context.getString(R.string.id_admob_rewarded);
        KEY_ADMOB_APP_OPEN = context.getString(R.string.id_admob_open_ads);

        KEY_FACEBOOK_BANNER = context.getString(R.string.id_facebook_banner);
        KEY_FACEBOOK_NATIVE = context.getString(R.string.id_facebook_native);
        KEY_FACEBOOK_FULL = context.getString(R.string.id_facebook_full);
        KEY_FACEBOOK_REWARDED = context.getString(R.string.id_facebook_rewarded);
        KEY_FACEBOOK_NATIVE_BANNER = context.getString(R.string.id_facebook_native_banner);
    }
}
