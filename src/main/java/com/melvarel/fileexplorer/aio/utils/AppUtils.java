/*
 * Static helpers for the file explorer's screens: byte-count and timestamp formatting, scaling
 * views from a 1080-pixel-wide design, animated WebP loading through Fresco, FileProvider URIs and
 * activity lifecycle checks. The country check and the FirebaseUtils log both read the value
 * stored under "CACHE_LOCALE_APP" through MediaSessionCompat.getString. The only shared state is
 * the public size thresholds.
 */
package com.melvarel.fileexplorer.aio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melvarel.fileexplorer.aio.model.LogEvents;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Decimal thresholds read by humanReadableByteCountBin, so mega is 1,000,000 bytes. They are
     * not final, so reassigning one moves the unit boundaries.
     */
    public static long mega = 1000L * 1000L;
    public static long giga = mega * 1000L;
    public static long tera = giga * 1000L;
    /**
     * interface to communicate with UI
     */
    public interface ImageControllerListener {
        void onLoadSuccess();

        void onLoadFailure();

    }

    /**
     * Returns true only when the JSON under "SHARF_COUNTRY_SUPPORT_RSDK" holds a "country" array
     * that contains the stored app locale in upper case. Any parse failure leaves the list empty
     * and gives false. Entries are matched exactly, so a stored locale "vn" matches only an entry
     * "VN".
     */
    public static boolean checkLocaleSupportRSDK() {
        List<String> listSupport = new ArrayList<>();
        try {
            String countryJson = MediaSessionCompat.getString("SHARF_COUNTRY_SUPPORT_RSDK", "");
            JSONObject jsonObject = new JSONObject(countryJson);
            JSONArray values = jsonObject.getJSONArray("country");
            if (values.length() > 0) {
                for (int j = 0; j < values.length(); j++) {
                    listSupport.add(values.getString(j));
                }
            }
        } catch (Exception ex) {

        }
        if (listSupport.size() == 0) return false;
        String locale = MediaSessionCompat.getString("CACHE_LOCALE_APP", "");
        if (!locale.isEmpty()) {
            if (listSupport.contains(locale.toUpperCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the default time zone and prints two-digit day and month, a four-digit year, two
     * spaces, then 24-hour HH:mm. Calendar months start at zero, hence month + 1. When
     * isLocaleVn() is true the day comes first; otherwise the month does.
     */
    public static String convertTimeToDate(long milliSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        if (MediaSessionCompat.isLocaleVn()) {
            return String.format("%02d/%02d/%04d  %02d:%02d",
                    day, month + 1, year, hours, minutes);
        }
        return String.format("%02d/%02d/%04d  %02d:%02d",
                month + 1, day, year, hours, minutes);
    }

    /**
     * display Webp animation on SimpleDrawView
     *
     * @param resourceId    resource webp file
     * @param listener      use to communicate with View inside Application
     */
    public static void displayAnimationWebp(SimpleDraweeView imageView, int resourceId,
                                            final ImageControllerListener listener) {
        // Passes Fresco's callbacks on to the caller: the final image being set counts as success,
        // and any failure counts as failure. The listener is called without a null check, so it
        // must not be null.
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                listener.onLoadSuccess();
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                listener.onLoadFailure();
            }
        };

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(UriUtil.getUriForResourceId(resourceId))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .build();
        imageView.setController(controller);
    }

    /**
     * True on API level 30 (R) and on every later level.
     */
    public static boolean isSdkAbove30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     *
     * @param context is view context
     * @param file is file chosen
     * @return URI of file
     */
    public static Uri getUriFromFile(Context context, File file) {
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest. FileProvider throws IllegalArgumentException for a file
        // outside that provider's configured paths.
        Context appContext = context.getApplicationContext();
        return FileProvider.getUriForFile(context, appContext.getPackageName() + ".provider"
                , file);
    }

    /**
     * @param bytes  is long byte
     * @return String convert from byte nearest by MB, GB
     */
    public static String humanReadableByteCountBin(long bytes) {
        // Uses decimal steps with one decimal place. 999 gives "999 Bytes". 1,536,000 gives 1.536
        // MB, printed as "1.5 MB". Negative counts take the first branch and print as bytes.
        double kb = bytes / 1000d;
        double mb = kb / 1000d;
        double gb = mb / 1000d;
        return bytes < 1000 ? bytes + " Bytes" :
                bytes >= 1000 && bytes < mega ? String.format("%.1f KB", kb) :
                        bytes >= mega && bytes < giga ? String.format("%.1f MB", mb) :
                                bytes >= giga && bytes < tera ? String.format("%.1f GB", gb) :
                                        bytes >= tera ? String.format("%.1f TB", gb / 1000) :
                                                "";
    }

    /**
     * A null activity counts as finished, as does one that is finishing or already destroyed.
     */
    public static boolean onCheckActivityIsFinished(Activity activity) {
        boolean isFinished;
        if (activity == null) {
            isFinished = true;
        } else if (activity.isFinishing()) {
            isFinished = true;
        } else isFinished = activity.isDestroyed();
        return isFinished;
    }

    /**
     * Scales a design width meant for a 1080-pixel-wide screen to the real display and makes the
     * view square. On a 720-pixel display, 540 becomes 720 * 540 / 1080 = 360. The view must
     * already have layout params.
     */
    public static void resizeView(View view, int deviceWidth) {
        int width = MediaSessionCompat.getDisplayInfo().widthPixels * deviceWidth / 1080;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width;
    }

    /**
     * Derives the height from the design aspect ratio. 540 by 300 on a 720-pixel display gives
     * width 360 and height 300 * 360 / 540 = 200. A deviceWidth of 0 throws ArithmeticException.
     */
    public static void resizeView(View view, int deviceWidth, int deviceHeight) {
        int width = MediaSessionCompat.getDisplayInfo().widthPixels * deviceWidth / 1080;
        int height = deviceHeight * width / deviceWidth;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
    }

    /**
     * Logs the enum constant's name as the action, with the stored locale under "country". Nothing
     * is sent when the activity is null or finishing.
     */
    public static void sendLogAdsRSDK(Activity activity, LogEvents log) {
        Bundle bundle = new Bundle();
        bundle.putString("country", MediaSessionCompat.getString("CACHE_LOCALE_APP", ""));
        if (activity != null && !activity.isFinishing()) {
            FirebaseUtils.getInstance(activity).setAction(log.name(), bundle);
        }
    }
}
