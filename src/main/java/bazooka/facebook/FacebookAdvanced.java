/*
 * Shows Facebook native ads inside a caller's LinearLayout, either from a preloaded
 * NativeAdsManager stack or by loading a single NativeAd on demand. One shared instance from
 * getInstance holds the state. loadFacebookStack fills the manager and sets isLoadFirst once its
 * ads arrive, and reloadAds reads that flag to choose a path. On the stack path, reloadAds takes
 * the manager's next ad and binds it on the UI thread at once. Otherwise it loads a fresh
 * NativeAd, binds it through addAdvertisement when the load callback fires, and starts a stack
 * load if none exists. Both paths record the ad they hand out under the screen name in
 * nativeAdHashMap.
 */
package bazooka.facebook;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lansatix.AdSizeAdvanced;
import lansatix.util.ThreadUtils;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.networklibs.core.model.Advertisement;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

public class FacebookAdvanced {
    public static FacebookAdvanced facebookAdvanced = null;
    /**
     * Maps a screen name to the last NativeAd that reloadAds handed out for it; a later call for
     * the same name replaces the entry, and calls with a null or empty name are not recorded.
     */
    public HashMap<String, NativeAd> nativeAdHashMap = new HashMap<>();
    public HashMap<String, NativeBannerAd> nativeBannerAdHashMap = new HashMap<>();
    /**
     * When true, reloadAds schedules a check 5000 ms later; that check sets this back to false
     * once either the single ad or the stack has loaded.
     */
    public boolean isStartCheckTimeOut = false;
    public OnFacebookTimeOutListener onFacebookTimeOutListener = null;
    /**
     * Set true when the current stack's ads arrive and false when that same manager reports an
     * error; reloadAds uses the stack only while this is true.
     */
    public boolean isLoadFirst = false;
    /**
     * The current stack; it is null before the first loadFacebookStack call and again after its
     * own load error, and reloadAds starts a new stack whenever it finds this null.
     */
    public NativeAdsManager nativeAdsManager;
    /**
     * Ad count for the stack: it starts at 2, loadFacebookStack overwrites it with its argument,
     * and reloadAds passes this field when it starts a stack itself.
     */
    public int mNumRequests = 2;

    /**
     * Resets the maps, timeout flag and listener to the same values the field declarations already
     * give them.
     */
    public FacebookAdvanced() {
        nativeAdHashMap = new HashMap<>();
        nativeBannerAdHashMap = new HashMap<>();
        isStartCheckTimeOut = false;
        onFacebookTimeOutListener = null;
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static FacebookAdvanced getInstance() {
        if (facebookAdvanced == null) {
            facebookAdvanced = new FacebookAdvanced();
        }
        return facebookAdvanced;
    }

    // Puts the native ad into the given layout and binds its views.
    private void addAdvertisement(Activity activity, RelativeLayout adView, NativeAd nativeAd, AdSizeAdvanced adSizeAdvanced, LinearLayout linearLayoutContainer) {
        // A null adView makes the whole method a no-op; the ad is neither shown nor registered.
        if (adView != null) {
            // Unregister last ad
            nativeAd.unregisterView();
            // The container shows exactly one ad view, so any earlier content is dropped first.
            linearLayoutContainer.removeAllViews();
            try {
                linearLayoutContainer.addView(adView);
            } catch (IllegalStateException ie) {
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                    linearLayoutContainer.addView(adView);
                }
            }
            // Add the AdOptionsView
            if (adView.findViewById(R.id.ad_choices_container) != null) {
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                adOptionsView.setSingleIcon(true);
                adOptionsView.setIconColor(MediaSessionCompat.getColor(activity, R.color.color_text_sponsored_facebook));
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
            }

            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = null;
            if (adView.findViewById(R.id.native_ad_media) != null) {
                nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            }
            // Layouts without a native_ad_media view get one built in code, with the same id so
            // later lookups find it. It goes into linear_root_media (cleared first) when that
            // exists, otherwise directly into adView.
            if (nativeAdMedia == null) {
                nativeAdMedia = new MediaView(activity);
                int height = (int) MediaSessionCompat.convertDpToPixel(140, activity);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, height
                );
                nativeAdMedia.setLayoutParams(params);
                nativeAdMedia.setId(R.id.native_ad_media);
                nativeAdMedia.setGravity(Gravity.CENTER);

                if (adView.findViewById(R.id.linear_root_media) != null) {
                    LinearLayout linear_root_media = adView.findViewById(R.id.linear_root_media);
                    linear_root_media.removeAllViews();
                    linear_root_media.addView(nativeAdMedia);
                } else {
                    adView.addView(nativeAdMedia);
                }
            }

            // Both a found and a built media view are forced to the pixel height convertDpToPixel
            // gives for 140, so the media area has the same height in every layout.
            int height = (int) MediaSessionCompat.convertDpToPixel(140, activity);
            nativeAdMedia.getLayoutParams().height = height;
            nativeAdMedia.setVisibility(View.VISIBLE);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
            TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(
                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button is passed as clickable; the title, body and other
            // text views are not.
            clickableViews.add(nativeAdCallToAction);
            // Register the CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            // Tags each bound view with the component it shows, after registration, so each part
            // of the ad is identified.
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        }
    }

    /**
     * Does nothing when activity is null or haveNetworkConnection returns false; in that case the
     * manager, count and flags keep their old values and the listener is never called.
     */
    public void loadFacebookStack(final Activity activity, String facebook_id, int mNumRequests, final OnFacebookStackLoadListener listener) {
        if (activity == null) return;
        if (MediaSessionCompat.haveNetworkConnection(activity)) {

            this.mNumRequests = mNumRequests;
            // The new manager is kept both in the field and in the final local manager, so the
            // error callback can tell whether it still belongs to the current stack.
            final NativeAdsManager manager = nativeAdsManager = new NativeAdsManager(activity, facebook_id, mNumRequests);
            nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // Marks the stack as usable, so the next reloadAds call draws from it instead
                    // of loading a single ad.
                    isLoadFirst = true;
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                    // Dropping the manager lets the next reloadAds call start a fresh stack. A newer
                    // manager that replaced this one stays.
                    if (nativeAdsManager == manager) {
                        isLoadFirst = false;
                        nativeAdsManager = null;
                    }
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }
    }


    /**
     * Shows an ad in linearLayoutContainer, reusing adViewFacebook when given, otherwise inflating
     * a layout chosen by adSizeAdvanced. The listener gets OnAdLoaded on success and OnAdLoadFail
     * with the error message when a single-ad load fails.
     */
    public void reloadAds(final Activity activity, final String facebook_id, final LinearLayout linearLayoutContainer, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener listener, FacebookAdvancedOptions facebookAdvancedOptions, final String adScreenName) {
        // The stack is used only when it has loaded, still exists and holds at least one unique
        // ad; a manager reporting a count of 0 falls through to the single-ad load below.
        if (isLoadFirst && nativeAdsManager != null && nativeAdsManager.getUniqueNativeAdCount() != 0) {
            final NativeAd nativeAd = nativeAdsManager.nextNativeAd();
            // Views may only be changed on the UI thread; the work is skipped when the activity is
            // null or finishing.
            ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
                @Override
                public void onWork() {
                    if (activity != null && !activity.isFinishing()) {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        RelativeLayout adView = null;
                        if (adViewFacebook != null) {
                            adView = adViewFacebook;
                        }

                        // HEIGHT_300DP selects the 300dp layout and any other value selects the
                        // native layout; a caller-supplied adViewFacebook is used as is, and no
                        // layout is inflated.
                        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
                            if (adView == null) {
                                // Inflated with attachToRoot false, so the view gets the
                                // container's layout params but is added explicitly further down.
                                adView = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_300dp, linearLayoutContainer, false);
                            }
                            // Runs the same binding steps as addAdvertisement, inlined here for
                            // the stack ad. Any exception thrown while binding, such as a view id
                            // missing from the layout, is printed and logged with the activity's
                            // class name.
                            try {
                                if (adView != null) {
                                    // Unregister last ad
                                    nativeAd.unregisterView();
                                    linearLayoutContainer.removeAllViews();
                                    try {
                                        linearLayoutContainer.addView(adView);
                                    } catch (IllegalStateException ie) {
                                        ViewParent parent = adView.getParent();
                                        if (parent != null) {
                                            ((ViewGroup) parent).removeView(adView);
                                            linearLayoutContainer.addView(adView);
                                        }
                                    }
                                    // Add the AdOptionsView
                                    if (adView.findViewById(R.id.ad_choices_container) != null) {
                                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                                        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
                                        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                                        adOptionsView.setSingleIcon(true);
                                        adOptionsView.setIconColor(MediaSessionCompat.getColor(activity, R.color.color_text_sponsored_facebook));

                                        adChoicesContainer.removeAllViews();
                                        adChoicesContainer.addView(adOptionsView, 0);

                                    }
                                    MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                                    MediaView nativeAdMedia = null;
                                    if (adView.findViewById(R.id.native_ad_media) != null) {
                                        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                                    }
                                    if (nativeAdMedia == null) {

                                        nativeAdMedia = new MediaView(activity);
                                        int height = (int) MediaSessionCompat.convertDpToPixel(140, activity);

                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, height
                                        );
                                        nativeAdMedia.setLayoutParams(params);
                                        nativeAdMedia.setId(R.id.native_ad_media);
                                        nativeAdMedia.setGravity(Gravity.CENTER);

                                        if (adView.findViewById(R.id.linear_root_media) != null) {
                                            LinearLayout linear_root_media = adView.findViewById(R.id.linear_root_media);
                                            linear_root_media.removeAllViews();
                                            linear_root_media.addView(nativeAdMedia);

                                        } else {
                                            adView.addView(nativeAdMedia);
                                        }
                                    }

                                    int height = (int) MediaSessionCompat.convertDpToPixel(140, activity);
                                    nativeAdMedia.getLayoutParams().height = height;
                                    nativeAdMedia.setVisibility(View.VISIBLE);

                                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                                    TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                                    // Set the Text.
                                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                                    nativeAdBody.setText(nativeAd.getAdBodyText());
                                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                                    nativeAdCallToAction.setVisibility(
                                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                                    // Create a list of clickable views
                                    List<View> clickableViews = new ArrayList<>();
                                    clickableViews.add(nativeAdCallToAction);

                                    // Register the CTA button to listen for clicks.
                                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseUtils.logCrash(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                            }

                        } else {
                            if (adView == null) {
                                adView = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_native, linearLayoutContainer, false);
                            }

                            // Same binding steps as the 300dp branch, applied to the native layout
                            // or the supplied view.
                            try {
                                if (adView != null) {
                                    // Unregister last ad
                                    nativeAd.unregisterView();
                                    linearLayoutContainer.removeAllViews();
                                    try {
                                        linearLayoutContainer.addView(adView);
                                    } catch (IllegalStateException ie) {
                                        ViewParent parent = adView.getParent();
                                        if (parent != null) {
                                            ((ViewGroup) parent).removeView(adView);
                                            linearLayoutContainer.addView(adView);
                                        }
                                    }
                                    // Add the AdOptionsView
                                    if (adView.findViewById(R.id.ad_choices_container) != null) {
                                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                                        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
                                        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                                        adOptionsView.setSingleIcon(true);
                                        adOptionsView.setIconColor(MediaSessionCompat.getColor(activity, R.color.color_text_sponsored_facebook));
                                        adChoicesContainer.removeAllViews();
                                        adChoicesContainer.addView(adOptionsView, 0);

                                    }

                                    MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                                    MediaView nativeAdMedia = null;
                                    if (adView.findViewById(R.id.native_ad_media) != null) {
                                        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                                    }
                                    if (nativeAdMedia == null) {
                                        nativeAdMedia = new MediaView(activity);
                                        int height = (int) MediaSessionCompat.convertDpToPixel(140, activity);

                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, height
                                        );
                                        nativeAdMedia.setLayoutParams(params);
                                        nativeAdMedia.setId(R.id.native_ad_media);
                                        nativeAdMedia.setGravity(Gravity.CENTER);

                                        if (adView.findViewById(R.id.linear_root_media) != null) {
                                            LinearLayout linear_root_media = adView.findViewById(R.id.linear_root_media);
                                            linear_root_media.removeAllViews();
                                            linear_root_media.addView(nativeAdMedia);

                                        } else {
                                            adView.addView(nativeAdMedia);
                                        }
                                    }

                                    int height = (int) MediaSessionCompat.convertDpToPixel(140, activity);
                                    nativeAdMedia.getLayoutParams().height = height;
                                    nativeAdMedia.setVisibility(View.VISIBLE);
                                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                                    TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                                    // Set the Text.
                                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                                    nativeAdBody.setText(nativeAd.getAdBodyText());
                                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                                    nativeAdCallToAction.setVisibility(
                                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                                    // Create a list of clickable views
                                    List<View> clickableViews = new ArrayList<>();
                                    clickableViews.add(nativeAdCallToAction);
                                    // Register the CTA button to listen for clicks.
                                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                                    NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseUtils.logCrash(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                            }
                        }

                    }

                }
            });

            // OnAdLoaded fires right after the UI work is scheduled, without waiting for the ad to
            // be bound.
            if (listener != null) {
                listener.OnAdLoaded();
            }

            // The stack ad is recorded under the screen name even before the UI work has bound it.
            if (adScreenName != null && adScreenName.length() > 0)
                nativeAdHashMap.put(adScreenName, nativeAd);
            // Returning here skips the single-ad load, the stack restart and the timeout check
            // below.
            return;
        }

        // Reached when the stack is not ready; a new NativeAd is created for every such call.
        final NativeAd nativeAd = new NativeAd(activity, facebook_id);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the error message reaches the listener; the AdError itself is not passed
                // on.
                String errorMsg = adError.getErrorMessage();
                if (listener != null) {
                    listener.OnAdLoadFail(errorMsg);
                }

            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Loading callbacks can arrive off the UI thread, so binding is posted to it; as
                // on the stack path, OnAdLoaded is sent right after posting.
                ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
                    @Override
                    public void onWork() {
                        if (activity != null && !activity.isFinishing()) {
                            // Ignores a load callback for any ad other than the one this call
                            // created.
                            if (nativeAd != ad) {
                                return;
                            }

                            LayoutInflater inflater = LayoutInflater.from(activity);

                            RelativeLayout adView = null;
                            if (adViewFacebook != null) {
                                adView = adViewFacebook;
                            }

                            if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
                                if (adView == null) {
                                    adView = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_300dp, linearLayoutContainer, false);
                                }

                                try {
                                    // addAdvertisement does the binding; any exception it throws
                                    // is printed and logged here with the activity's class name,
                                    // not passed on.
                                    addAdvertisement(activity, adView, nativeAd, adSizeAdvanced, linearLayoutContainer);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseUtils.logCrash(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                                }

                            } else {
                                if (adView == null) {
                                    adView = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_native, linearLayoutContainer, false);
                                }

                                try {
                                    addAdvertisement(activity, adView, nativeAd, adSizeAdvanced, linearLayoutContainer);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseUtils.logCrash(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                                }
                            }

                        }

                    }
                });

                if (listener != null) {
                    listener.OnAdLoaded();
                }
            }

            @Override
            public void onAdClicked(final Ad ad) {

            }

            @Override
            public void onLoggingImpression(final Ad ad) {

            }
        };

        // The listener is attached through the load config, so the callbacks above refer to this
        // load only.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

        // The entry is recorded before loading finishes, so the map can hold an ad that later
        // fails to load.
        if (adScreenName != null && adScreenName.length() > 0) {
            nativeAdHashMap.put(adScreenName, nativeAd);
        }

        //Reload
        if (nativeAdsManager == null) {
            loadFacebookStack(activity, facebook_id, mNumRequests, null);
        }

        // Runs only while the flag is set; the check below clears it once something has loaded.
        if (isStartCheckTimeOut) {
            ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
                @Override
                public void onWork() {
                    boolean timeOut = false;
                    // A timeout needs both conditions: the single ad is still unloaded after 5000
                    // ms and the stack has not loaded. For example, if the single ad is still
                    // pending but the stack finished, timeOut stays false.
                    if (!nativeAd.isAdLoaded()) {
                        if (!isLoadFirst) {
                            timeOut = true;
                        }
                    }

                    if (timeOut) {
                        if (onFacebookTimeOutListener != null) {
                            Advertisement advertisement = AdManager.getInstance().advertisement;
                            if (advertisement != null) {
                                advertisement.isAdMob();
                            }

                        }
                    } else {
                        // Once either source has loaded, the flag is cleared, so later reloadAds
                        // calls schedule no more checks.
                        isStartCheckTimeOut = false;
                    }

                }
            }, 5000);
        }

    }
}
