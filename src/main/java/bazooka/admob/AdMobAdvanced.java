/*
 * Keeps a pool of preloaded native ads and draws them into 100dp or 300dp layouts inside a
 * caller's LinearLayout. reloadAdsAppInstall is the entry point. It takes a pooled ad through
 * nextAd or requests a fresh one, fills the view with fillDataAppInstallAdView100dp or
 * fillDataAppInstallAdView300dp, and records the shown ad under the scene key. Each display path
 * ends by calling loadAdmobFirst when the pool's loader reference is null, which refills
 * listAdLoadFirst in the background. All of this state sits on the shared instance, and the loader
 * callbacks change the same list and flags that nextAd reads.
 */
package bazooka.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import lansatix.AdSizeAdvanced;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdMobAdvanced {
    /**
     * Shared instance. getInstance creates it, and nothing else here assigns it.
     */
    public static AdMobAdvanced adMobAdvanced;
    /**
     * Read into VideoOptions each time a request is built, so a change affects only requests made
     * after it.
     */
    public boolean isStartMuted = true;
    /**
     * Maps a caller's scene key to the ad last shown for it. A later show under the same key
     * replaces the entry, and null or empty keys are never stored.
     */
    public HashMap<String, NativeAd> unifiedNativeAdList = new HashMap<>();

    /**
     * Loader for pool refills. Null tells the show paths to call loadAdmobFirst; it is cleared
     * when a refill fails or when nextAd leaves the pool nearly empty.
     */
    public AdLoader mAdLoaderFirst = null; // ad load first
    /**
     * Stops loadAdmobFirst from starting a second refill. The refill's ad or failure callback
     * clears it once the loader is absent or no longer loading.
     */
    public boolean isAdFirstLoading = false;
    /**
     * Pool of preloaded ads. nextAd takes them last-in, first-out.
     */
    public List<NativeAd> listAdLoadFirst = new ArrayList<>(); // ad danh sach first
    /**
     * Request count saved by the last loadAdmobFirst call and passed back into later refills.
     */
    public int mNumRequests = 2;


    public AdMobAdvanced() {
        isStartMuted = true;
        unifiedNativeAdList = new HashMap<>();
    }

    /**
     * Creates the instance on the first call and returns that same object after that.
     */
    public static AdMobAdvanced getInstance() {
        if (adMobAdvanced == null) {
            adMobAdvanced = new AdMobAdvanced();
        }
        return adMobAdvanced;
    }


    /**
     * Binds headline, call to action, icon, store, rating and body into a 100dp layout, hides the
     * media view, and registers the ad with setNativeAd as the last step. If the headline view is
     * missing, the method returns before registering. A non-null adUnitConfig throws after all
     * views are filled and before registration, so callers pass null.
     */
    public final void fillDataAppInstallAdView100dp(NativeAd nativeAd, NativeAdView adView, AppInstallOptions adUnitConfig) {
        if (adView == null || nativeAd == null)
            return;

        ImageView imgStore = adView.findViewById(R.id.img_icon_store);
        TextView txt_sub_des = adView.findViewById(R.id.admob_ad_body);
        // tag ad
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action_100dp));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // get server_request hiển thị social content
        Bundle serverRequests = nativeAd.getExtras();
        // The social context text is copied only when the extras hold that key. Otherwise the view
        // keeps whatever text it had.
        if (serverRequests.containsKey("social_context")) {
            String social_context = serverRequests.getString("social_context");

            if (adView.findViewById(R.id.native_ad_social_context) != null) {
                ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(social_context);
            }
        }
        // The media view is hidden and never passed to setMediaView, so a 100dp ad shows no media.
        FrameLayout placeholder = (MediaView) adView.findViewById(R.id.appinstall_media);
        if (placeholder != null)
            placeholder.setVisibility(View.GONE);

        // Some aren't guaranteed, however, so the caller should check their
        // existence before obscuring.

        TextView view_headline = (AppCompatTextView) adView.getHeadlineView();
        // Returning here skips setNativeAd, so the view is left with no ad bound.
        if (view_headline == null) return;
        view_headline.setText(nativeAd.getHeadline());

        TextView view_call_to_action = (TextView) adView.getCallToActionView();
        // INVISIBLE, unlike GONE, keeps the button's space. The view is cast without a null check,
        // so the layout must contain it.
        if (nativeAd.getCallToAction() == null) {
            view_call_to_action.setVisibility(View.INVISIBLE);
        } else {
            view_call_to_action.setVisibility(View.VISIBLE);
            view_call_to_action.setText(nativeAd.getCallToAction());
        }

        // The icon view is used without a null check, so the layout must provide it.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        TextView view_store = (TextView) adView.getStoreView();
        if (view_store != null) {
            // The store name comes first and the advertiser is the fallback. With no store and an
            // advertiser set, the advertiser name shows with the website icon. With a store set,
            // the store name shows and the icon is hidden.
            String name = nativeAd.getStore() == null ? nativeAd.getAdvertiser() : nativeAd.getStore();

            // A blank name hides both the store text and its icon, so no empty label appears.
            if (MediaSessionCompat.isBlank(name)) {
                // Tin quảng cáo nào không tải tên cửa hàng
                view_store.setVisibility(View.GONE);
                if (imgStore != null)
                    imgStore.setVisibility(View.GONE);

            } else {
                // The website icon marks the advertiser fallback. When a store name is shown, a
                // reused view hides the icon again.
                if (imgStore != null && nativeAd.getStore() == null && nativeAd.getAdvertiser() != null) {
                    imgStore.setImageResource(R.drawable.advanced_icon_website);
                    imgStore.setVisibility(View.VISIBLE);
                } else if (imgStore != null) {
                    imgStore.setVisibility(View.GONE);
                }

                view_store.setVisibility(View.VISIBLE);
                view_store.setText(name);
            }
        }

        RatingBar star_rating = (CustomRatingBar) adView.getStarRatingView();
        if (star_rating != null) {
            // With no rating, the body text takes the freed space. If the body is also null, the
            // body view keeps its previous visibility.
            if (nativeAd.getStarRating() == null) {
                star_rating.setVisibility(View.GONE);

                // hiển thị nội dung quảng cáo nếu rating = null
                String body = nativeAd.getBody();
                if (txt_sub_des != null && body != null) {
                    txt_sub_des.setText(body);
                    txt_sub_des.setVisibility(View.VISIBLE);
                }
            } else {
                if (txt_sub_des != null) {
                    String body = nativeAd.getBody();
                    if (body != null) {
                        txt_sub_des.setText(body);
                        txt_sub_des.setVisibility(View.VISIBLE);
                    } else {
                        txt_sub_des.setVisibility(View.GONE);
                    }
                }

                // A rating of zero or below shows as 5 stars. For example, 4.2 displays 4.2 and
                // 0.0 displays 5.
                float rate = nativeAd.getStarRating().floatValue();
                if (rate > 0)
                    star_rating.setRating(rate);
                else
                    star_rating.setRating(5F);

                star_rating.setVisibility(View.VISIBLE);
            }
        }

        if (adUnitConfig != null) {
            // custom options are not supported
            throw new NullPointerException();
        }

        // Registration comes only after every asset view has been assigned above.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same binding as the 100dp version, but the media view is shown and registered, and the body
     * shows whenever it is non-null, whatever the rating. adView and nativeAd must be non-null,
     * because adView is used at once.
     */
    public final void fillDataAppInstallAdView300dp(NativeAd nativeAd, NativeAdView adView, AppInstallOptions adUnitConfig) {
        MediaView placeholder = adView.findViewById(R.id.appinstall_media);
        // Registering the media view lets the SDK draw the ad's main image or video into it. A
        // layout without that view skips this step.
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
            adView.setMediaView(placeholder);
        }
        ImageView imgStore = adView.findViewById(R.id.img_icon_store);
        TextView txt_sub_des = adView.findViewById(R.id.admob_ad_body);

        // tag ad
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action_300dp));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // get server_request hiển thị social content
        Bundle serverRequests = nativeAd.getExtras();
        if (serverRequests.containsKey("social_context")) {
            String social_context = serverRequests.getString("social_context");

            if (adView.findViewById(R.id.native_ad_social_context) != null) {
                ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(social_context);
            }
        }
        // Some aren't guaranteed, however, so the caller should check their
        // existence before obscuring.

        TextView view_headline = (AppCompatTextView) adView.getHeadlineView();
        // Same early exit as the 100dp version: with no headline view, setNativeAd is never
        // called.
        if (view_headline == null)
            return;
        view_headline.setText(nativeAd.getHeadline());

        TextView view_call_to_action = (TextView) adView.getCallToActionView();
        if (nativeAd.getCallToAction() == null) {
            view_call_to_action.setVisibility(View.INVISIBLE);
        } else {
            view_call_to_action.setVisibility(View.VISIBLE);
            view_call_to_action.setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        TextView view_store = (TextView) adView.getStoreView();
        if (view_store != null) {
            String name = nativeAd.getStore() == null ? nativeAd.getAdvertiser() : nativeAd.getStore();

            if (MediaSessionCompat.isBlank(name)) {
                // Tin quảng cáo nào không tải tên cửa hàng
                view_store.setVisibility(View.GONE);
                if (imgStore != null)
                    imgStore.setVisibility(View.GONE);
            } else {
                if (imgStore != null && nativeAd.getStore() == null && nativeAd.getAdvertiser() != null) {
                    imgStore.setImageResource(R.drawable.advanced_icon_website);
                    imgStore.setVisibility(View.VISIBLE);
                } else if (imgStore != null) {
                    imgStore.setVisibility(View.GONE);
                }

                view_store.setVisibility(View.VISIBLE);
                view_store.setText(name);
            }
        }

        // Stars and body are handled apart here, so a missing rating only hides the stars.
        RatingBar star_rating = (CustomRatingBar) adView.getStarRatingView();
        if (star_rating != null) {
            if (nativeAd.getStarRating() == null) {
                star_rating.setVisibility(View.GONE);
            } else {
                // As in the 100dp version, a rating of zero or below shows 5 stars.
                float rate = nativeAd.getStarRating().floatValue();
                if (rate > 0)
                    star_rating.setRating(rate);
                else
                    star_rating.setRating(5F);

                star_rating.setVisibility(View.VISIBLE);
            }
        }

        // The body shows whenever it is non-null and is hidden otherwise, regardless of rating.
        String body = nativeAd.getBody();
        if (txt_sub_des != null) {
            if (body != null) {
                txt_sub_des.setText(body);
                txt_sub_des.setVisibility(View.VISIBLE);
            } else {
                txt_sub_des.setVisibility(View.GONE);
            }
        }

        if (adUnitConfig != null) {
            // custom options are not supported
            throw new NullPointerException();
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns the caller's view when one is given. Otherwise it inflates a fresh 300dp layout with
     * no parent, so each call without a container gives a new view.
     */
    public final NativeAdView getAdContainer(Activity activity, NativeAdView admobContainer300) {
        NativeAdView adView;
        if (admobContainer300 == null) { // prepare show ad 300dp

            adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_ad_app_install_300dp, null);
        } else {
            adView = admobContainer300;
        }
        return adView;
    }


    // ===ad custom first ====
    public void loadAdmobFirst(Context context, String unitID, int numberOfRequest) {
        // Only one refill runs at a time. A call made while one is loading returns without
        // changing mNumRequests.
        if (isAdFirstLoading)
            return;

        isAdFirstLoading = true;
        // Saved for later refills. The request below is still a single loadAd call.
        mNumRequests = numberOfRequest;
        AdLoader.Builder builder = new AdLoader.Builder(context, unitID);
        // keep loaded ads for later use
        builder.forNativeAd(nativeAd -> {
            // Each ad from the refill goes into the pool. The loading flag clears only when the
            // loader is absent or says it has stopped loading.
            listAdLoadFirst.add(nativeAd);
            if (mAdLoaderFirst == null || !mAdLoaderFirst.isLoading())
                isAdFirstLoading = false;
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Setting the loader to null on failure lets the next show path start another
                // refill.
                if (mAdLoaderFirst == null || !mAdLoaderFirst.isLoading()) {
                    isAdFirstLoading = false;
                    mAdLoaderFirst = null;
                }
            }
        };
        builder.withAdListener(adListener);

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(isStartMuted)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setMediaAspectRatio(3)
                .setRequestMultipleImages(true)
                .setAdChoicesPlacement(1)
                .build();
        builder.withNativeAdOptions(adOptions);
        // Assigned before loadAd so the callbacks above can call isLoading on it.
        mAdLoaderFirst = builder.build();

        AdRequest.Builder builderReq = new AdRequest.Builder();
        mAdLoaderFirst.loadAd(builderReq.build());
    }

    /**
     * Removes and returns the most recently added pooled ad, or returns null when the pool is
     * empty. When 0 or 1 ads remain, it drops the loader reference so the caller starts a refill.
     * For example, with 3 ads it returns index 2 and keeps the loader; the next call returns index
     * 1, leaves 1 ad and sets the loader to null.
     */
    public final synchronized NativeAd nextAd() {
        NativeAd nextAd = null;

        if (listAdLoadFirst != null) {
            nextAd = (listAdLoadFirst.size() == 0 ? null : listAdLoadFirst.get(listAdLoadFirst.size() - 1));
            if (nextAd != null) {
                listAdLoadFirst.remove(listAdLoadFirst.size() - 1);

                if (listAdLoadFirst.isEmpty() || listAdLoadFirst.size() == 1) {
                    mAdLoaderFirst = null;
                }
            }
        }

        return nextAd;
    }

    /**
     * Shows an ad of the given size in container, taking a pooled ad first and otherwise
     * requesting one directly. The listener may be null. Ads are cached under sceneKey only when
     * it is non-empty. Sizes other than 100dp and 300dp do nothing.
     */
    public void reloadAdsAppInstall(final Activity activity, final String unitID, final AdSizeAdvanced adSize, LinearLayout container, NativeAdView admobContainer300, final OnAppInstallListener listener, AppInstallOptions adOptions, final String sceneKey) {
        // In the 100dp path, isItemNative set to true means a fresh request is made instead of
        // showing a pooled ad.
        if (adSize == AdSizeAdvanced.HEIGHT_100DP) {
            boolean isItemNative = true;
            NativeAdView adView;
            // A supplied container is reused only when adOptions is null. Any options object
            // throws here, before the pool is touched.
            if (admobContainer300 == null) { // prepare show ad 100dp

                adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_ad_app_install_100dp, null);

            } else {
                adView = admobContainer300;
                if (adOptions != null) {
                    // custom options are not supported
                    throw new NullPointerException();
                }
            }

            // Taking an ad removes it from the pool, even if the branch below then decides not to
            // show it.
            NativeAd nextAd = nextAd();
            if (nextAd != null) {
                isItemNative = false;

                if (nextAd.getResponseInfo() != null) {
                    String mediationAdapterClassName = nextAd.getResponseInfo().getMediationAdapterClassName();

                    if (!MediaSessionCompat.isBlank(mediationAdapterClassName)) {
                        // An ad served through the Facebook mediation adapter is not shown from
                        // the pool. The view switches to the Facebook 100dp layout, and
                        // isItemNative forces a fresh request with native banner extras, so the
                        // popped ad is neither shown nor cached.
                        if (mediationAdapterClassName.endsWith("FacebookMediationAdapter")) {
                            adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.facebook_native_layout_100dp, null);
                            isItemNative = true;
                        }
                    }
                }
            }

            if (adView != null) {
                if (nextAd != null && !isItemNative) {
                    // The view is detached from any old parent first, because addView throws for a
                    // view that already has a parent.
                    ViewGroup adParent = (ViewGroup) adView.getParent();
                    if (adParent != null)
                        adParent.removeView(adView);

                    // For a supplied container, adOptions is null here, since non-null options
                    // already threw above. For an inflated view, non-null options throw inside the
                    // fill method.
                    fillDataAppInstallAdView100dp(nextAd, adView, adOptions);
                    container.removeAllViews();
                    container.addView(adView);

                    if (listener != null)
                        listener.OnAdLoaded();

                    if (sceneKey != null && sceneKey.length() > 0) {
                        unifiedNativeAdList.put(sceneKey, nextAd); // put cache
                    }

                    // Starts a refill only when no loader is held. nextAd sets it to null once the
                    // pool runs low.
                    if (mAdLoaderFirst == null)
                        loadAdmobFirst(activity, unitID, mNumRequests);
                } else { // facebook ads

                    // Captured as a final local so the callback fills the exact view chosen above,
                    // whether it is the Facebook layout or the standard one.
                    final NativeAdView loadingView = adView;
                    AdLoader.Builder builder = new AdLoader.Builder(activity, unitID);
                    // show the freshly loaded ad
                    builder.forNativeAd(nativeAd -> {
                        ViewGroup adParent = (ViewGroup) loadingView.getParent();
                        if (adParent != null)
                            adParent.removeView(loadingView);

                        // The fresh ad is filled with null options, so the options check cannot
                        // throw inside this callback.
                        fillDataAppInstallAdView100dp(nativeAd, loadingView, null);
                        container.removeAllViews();
                        container.addView(loadingView);

                        if (listener != null)
                            listener.OnAdLoaded();

                        if (sceneKey != null && sceneKey.length() > 0)
                            unifiedNativeAdList.put(sceneKey, nativeAd);
                    });

                    AdListener adListener = new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // The listener gets a message holding the numeric error code, and no
                            // retry happens here.
                            String rsError = "requestAdAppInstall300dp \t Failed to load native ad: " + errorCode.getCode();

                            if (listener != null)
                                listener.OnAdLoadFail(rsError);
                        }
                    };
                    builder.withAdListener(adListener);

                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(isStartMuted)
                            .build();

                    NativeAdOptions adOptionsNew = new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .setMediaAspectRatio(3)
                            .setRequestMultipleImages(true)
                            .setAdChoicesPlacement(1)
                            .build();
                    builder.withNativeAdOptions(adOptionsNew);
                    // Native banner extras are added on every fresh 100dp request, including when
                    // the pool was simply empty and the standard layout is in use.
                    Bundle extras = new FacebookExtras().setNativeBanner(true).build();
                    AdLoader adLoader = builder.build();

                    AdRequest.Builder builderReq = new AdRequest.Builder();
                    builderReq.addNetworkExtrasBundle(FacebookAdapter.class, extras);
                    adLoader.loadAd(builderReq.build());

                    // The refill starts right away, beside the fresh request, instead of waiting
                    // for it to return.
                    if (mAdLoaderFirst == null)
                        loadAdmobFirst(activity, unitID, mNumRequests);
                }
            }

        } else if (adSize == AdSizeAdvanced.HEIGHT_300DP) {
            // admob advanced medium size (300dp)
            NativeAd nextAd = nextAd();
            // With a pooled ad, the 300dp path checks options and swaps in the Facebook layout
            // before filling. Unlike the 100dp path, it still shows the pooled Facebook ad.
            if (nextAd != null) {

                NativeAdView adView = getAdContainer(activity, admobContainer300);
                if (adOptions != null) {
                    // custom options are not supported
                    throw new NullPointerException();
                }

                // Detached before the possible layout swap. A swapped-in Facebook view is newly
                // inflated and has no parent.
                ViewGroup adParent = (ViewGroup) adView.getParent();
                if (adParent != null)
                    adParent.removeView(adView);

                if (nextAd.getResponseInfo() != null) {
                    String mediationAdapterClassName = nextAd.getResponseInfo().getMediationAdapterClassName();

                    if (!MediaSessionCompat.isBlank(mediationAdapterClassName)) {
                        if (mediationAdapterClassName.endsWith("FacebookMediationAdapter")) {
                            adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.facebook_native_layout_300dp, null);
                        }
                    }
                }

                fillDataAppInstallAdView300dp(nextAd, adView, adOptions);
                container.removeAllViews();
                container.addView(adView);

                if (listener != null)
                    listener.OnAdLoaded();

                if (sceneKey != null && sceneKey.length() > 0) {
                    unifiedNativeAdList.put(sceneKey, nextAd); // put cache
                }

                if (mAdLoaderFirst == null)
                    loadAdmobFirst(activity, unitID, mNumRequests);
            } else { // admob ads
                // With an empty pool, options are rejected before any request is built.
                if (adOptions != null) {
                    // custom options are not supported
                    throw new NullPointerException();
                }

                AdLoader.Builder builder = new AdLoader.Builder(activity, unitID);
                // show the freshly loaded ad
                builder.forNativeAd(nativeAd -> {
                    // The view is chosen inside the callback, so without a supplied container each
                    // loaded ad gets a newly inflated layout.
                    NativeAdView adView = getAdContainer(activity, admobContainer300);
                    ViewGroup adParent = (ViewGroup) adView.getParent();
                    if (adParent != null)
                        adParent.removeView(adView);

                    fillDataAppInstallAdView300dp(nativeAd, adView, null);
                    container.removeAllViews();
                    container.addView(adView);

                    if (listener != null)
                        listener.OnAdLoaded();

                    if (sceneKey != null && sceneKey.length() > 0)
                        unifiedNativeAdList.put(sceneKey, nativeAd);
                });

                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // Same failure message format as the 100dp path, carrying only the error
                        // code.
                        String rsError = "requestAdAppInstall300dp \t Failed to load native ad: " + errorCode.getCode();

                        if (listener != null)
                            listener.OnAdLoadFail(rsError);
                    }
                };
                builder.withAdListener(adListener);

                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(isStartMuted)
                        .build();

                NativeAdOptions adOptionsNew = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .setMediaAspectRatio(3)
                        .setRequestMultipleImages(true)
                        .setAdChoicesPlacement(1)
                        .build();
                builder.withNativeAdOptions(adOptionsNew);

                AdLoader adLoader = builder.build();
                AdRequest.Builder builderReq = new AdRequest.Builder();
                adLoader.loadAd(builderReq.build());
                // The refill starts right away, beside this fresh request.
                if (mAdLoaderFirst == null)
                    loadAdmobFirst(activity, unitID, mNumRequests);
            }
        }

    }

}
