/*
 * Static helpers for the app: default shared preferences, main-thread toasts, touch feedback that
 * turns a press into a click, store and browser links, network state, file names from Uris and
 * image loading. Preferences, toasts and display metrics all go through
 * DocumentsApplication.context, so that field must be set before any of them is called. The touch
 * helpers share one static pressedView across every view they are set on, so only one such view
 * can be pressed at a time. Writes use apply(), which updates memory at once and saves to disk
 * later, so a read right after a write sees the new value.
 */
package android.support.v4.media.session;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melvarel.fileexplorer.aio.DocumentsApplication;

import java.util.Locale;
import java.util.Random;

import lansatix.myinterface.OnCustomClickListener;

/**
 * The app's own static helpers: default preferences, toasts, touch feedback, market and browser
 * links, network and display facts.
 */
public final class MediaSessionCompat {
    public static PowerManager.WakeLock wakeLock;

    /**
     * One generator shared by every getRandomIndex call.
     */
    private static final Random RANDOM = new Random();
    /**
     * The view whose press is in progress, or null; it is set on ACTION_DOWN and cleared on the
     * matching up or cancel.
     */
    private static View pressedView;

    /**
     * Only static members; no instances are made.
     */
    private MediaSessionCompat() {
    }

    /**
     * Every put and get below reads or writes this one default preference file of the application
     * context.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(DocumentsApplication.context);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Same as putBoolean under a second name.
     */
    public static void SetBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    /**
     * Reads the REMOVE_ADS flag, which is false when it was never stored.
     */
    public static boolean getRemoveADS() {
        return getBoolean("REMOVE_ADS", false);
    }

    public static void show(int resId) {
        show(DocumentsApplication.context.getString(resId));
    }

    /**
     * Posting to the main looper lets callers on any thread show a toast, which appears after this
     * returns.
     */
    public static void show(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DocumentsApplication.context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isBlank(CharSequence text) {
        // Null, empty and whitespace-only text all count as blank; for example "  " has a trimmed
        // length of 0.
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** Random index in [min, max). */
    public static int getRandomIndex(int min, int max) {
        // Example: (3, 7) gives 3 + nextInt(4), so one of 3 to 6. When max <= min, such as (5, 5),
        // it returns min instead of calling nextInt, which would throw on a bound of 0 or less.
        return max <= min ? min : min + RANDOM.nextInt(max - min);
    }

    public static boolean isLocaleVn() {
        // True only when the default locale's language code is "vi".
        return "vi".equals(Locale.getDefault().getLanguage());
    }

    public static DisplayMetrics getDisplayInfo() {
        return DocumentsApplication.context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp, Context context) {
        // Example: 16dp on a screen with density 2.0 gives 32 pixels; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openMarket(Context context, String packageName) {
        try {
            // Tries the store app first; when no app handles market: links, the same page opens in
            // a browser instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openBrowser(Context context, String url) {
        try {
            // When no app can show the URL, the call does nothing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void scanFile(Context context, String path) {
        // Asks the media scanner to index this single path, with no MIME type and no completion
        // callback.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** The file path of a file:// Uri, else the display name that its provider gives. */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor, and any failure of the query falls through to the
        // last path segment.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        // Example: a content Uri ending in /docs/42 whose provider returns no row gives "42".
        return uri.getLastPathSegment();
    }

    public static void displayImage(Context context, ImageView imageView, Object model, int placeholderRes, int errorRes) {
        // Installed-app icons come from the package manager. A null model shows the placeholder
        // without Glide, and any other model is loaded by Glide with the placeholder and error
        // images.
        if (model instanceof PackageInfo) {
            imageView.setImageDrawable(((PackageInfo) model).applicationInfo.loadIcon(context.getPackageManager()));
        } else if (model == null) {
            imageView.setImageResource(placeholderRes);
        } else {
            Glide.with(context).load(model).placeholder(placeholderRes).error(errorRes).into(imageView);
        }
    }

    public static void removeGlobalOnLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * The press feedback is half opacity.
     */
    public static void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouch(view, listener, false);
    }

    /**
     * The press feedback is 90% scale.
     */
    public static void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setOnCustomTouch(view, listener, true);
    }

    /**
     * Dims (or shrinks) the view while it is pressed and calls the listener when the touch ends
     * inside it. A touch that starts while another view is pressed is ignored.
     */
    private static void setOnCustomTouch(View view, final OnCustomClickListener listener, final boolean scale) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down, up and cancel matter. Every other action, such as a move, is consumed
                // with true so the rest of the gesture keeps coming to this view.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Another view already holds the press, so this touch is refused and no
                        // click comes from it.
                        if (pressedView != null && pressedView != v) {
                            return false;
                        }
                        pressedView = v;
                        if (scale) {
                            v.setScaleX(0.9f);
                            v.setScaleY(0.9f);
                        } else {
                            v.setAlpha(0.5f);
                        }
                        // Returning true on down makes the platform send the rest of the gesture
                        // to this view.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // An up or cancel on a view that never took the press is ignored.
                        if (pressedView != v) {
                            return false;
                        }
                        pressedView = null;
                        // Both scale and alpha are reset, whichever of them was changed.
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        v.setAlpha(1f);
                        // Coordinates are relative to the view. On a 100x40 view, an up at (120,
                        // 10) is outside, so no click is delivered.
                        boolean inside = event.getX() >= 0 && event.getY() >= 0
                                && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
                        // A cancel only restores the look; only an up inside the view calls the
                        // listener.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && inside && listener != null) {
                            listener.OnCustomClick(v, event);
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /** The ad settings stored as JSON; a malformed text throws JsonParseException. */
    public static com.privoza.networklibs.core.model.Advertisement getAdvertisement(String json) {
        // Gson maps the JSON fields onto Advertisement by name.
        return new com.google.gson.Gson().fromJson(json, com.privoza.networklibs.core.model.Advertisement.class);
    }

    /** A fresh AdMob native-ad card, 300dp (bazooka.admob layout admob_ad_app_install_300dp). */
    public static com.google.android.gms.ads.nativead.NativeAdView getAdMobView300dp(Activity activity) {
        // The layout is inflated with a null parent, so the card is attached to no container and
        // can be added anywhere later.
        return (com.google.android.gms.ads.nativead.NativeAdView) android.view.LayoutInflater.from(activity)
                .inflate(bazooka.admob.R.layout.admob_ad_app_install_300dp, null);
    }

    /** A fresh Facebook native-ad card, 300dp (bazooka.facebook layout facebook_advanced_layout_300dp). */
    public static android.widget.RelativeLayout getFacebookView300dp(Activity activity) {
        return (android.widget.RelativeLayout) android.view.LayoutInflater.from(activity)
                .inflate(bazooka.facebook.R.layout.facebook_advanced_layout_300dp, null);
    }
}
