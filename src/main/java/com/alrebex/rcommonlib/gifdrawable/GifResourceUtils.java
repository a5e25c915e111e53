/*
 * Helpers that put GIF resources onto image views and read the GIF-related XML attributes.
 * setGifResource decodes raw, drawable and mipmap resources into GifDrawables. The attribute
 * classes read the styleable flags and the android src and background ids. They load supported ids
 * as GIFs on the spot and return only the ids that still need plain handling.
 */
package com.alrebex.rcommonlib.gifdrawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alrebex.open.R$styleable;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class GifResourceUtils {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Resource type names accepted for GIF decoding. Other types, such as color or layout, are
     * left to the view's normal handling.
     */
    public static final List<String> SUPPORTED_TYPES = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Only GifDrawables are changed. Other drawables and null are ignored.
     */
    public static void setLoopCount(int loopCount, Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            GifInfoHandle handle = ((GifDrawable) drawable).gifInfoHandle;
            Objects.requireNonNull(handle);
            // The count must fit in an unsigned 16-bit char. For example, 70000 throws, while 0
            // passes through unchanged.
            if (loopCount < 0 || loopCount > 65535) {
                throw new IllegalArgumentException("Loop count of range <0, 65535>");
            }
            // The native call on the handle is made while holding its lock, as in the saved-state
            // code.
            synchronized (handle) {
                GifInfoHandle.setLoopCount(handle.gifInfoPtr, (char) loopCount);
            }
        }
    }

    public static boolean setGifResource(ImageView imageView, boolean img, int resourceId) {
        Resources res = imageView.getResources();
        if (res != null) {
            try {
                // getResourceTypeName throws NotFoundException for an unknown id, which is caught
                // below and reported as false.
                String type = res.getResourceTypeName(resourceId);
                if (!SUPPORTED_TYPES.contains(type)) {
                    return false;
                }
                GifDrawable gifDrawable = new GifDrawable(res, resourceId);
                if (img) {
                    imageView.setImageDrawable(gifDrawable);
                } else {
                    imageView.setBackground(gifDrawable);
                }
                // true means the view now shows a GifDrawable, and the caller must not set the
                // resource again.
                return true;
            } catch (IOException | Resources.NotFoundException ignored) {
                return false;
            }
        }
        return false;
    }

    public static class BaseAttributes {
        public boolean freezesAnimation;
        public final int loopCount;

        public BaseAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R$styleable.RSdkGifView, defStyleAttr, defStyleRes);
            freezesAnimation = typedArray.getBoolean(R$styleable.RSdkGifView_freezesAnimation, false);
            // -1 when the attribute is absent, which GifImageView takes to mean the loop count is
            // left alone.
            loopCount = typedArray.getInt(R$styleable.RSdkGifView_loopCount, -1);
            // The TypedArray must be recycled once it has been read.
            typedArray.recycle();
        }

        public BaseAttributes() {
            freezesAnimation = false;
            loopCount = -1;
        }
    }

    public static class GifAttributes extends BaseAttributes {
        public final int imageResId;
        public final int backgroundResId;

        public GifAttributes(ImageView gifImageView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(gifImageView, attrs, defStyleAttr, defStyleRes);
            imageResId = resolveResourceAttr(gifImageView, attrs, true);
            backgroundResId = resolveResourceAttr(gifImageView, attrs, false);
        }

        public GifAttributes() {
            super();
            imageResId = 0;
            backgroundResId = 0;
        }

        public static int resolveResourceAttr(ImageView gifImageView, AttributeSet attrs, boolean img) {
            // 0 when the attribute is missing or is not a resource reference.
            int resourceId = attrs.getAttributeResourceValue(ANDROID_NS, img ? "src" : "background", 0);
            if (resourceId > 0) {
                final String type = (gifImageView.getResources().getResourceTypeName(resourceId));
                // Returns the id only for a supported type that failed to load as a GIF. A
                // successful load sets the drawable here as a side effect and returns 0. An
                // unsupported type, such as a color, also returns 0.
                return SUPPORTED_TYPES.contains(type) && !setGifResource(gifImageView, img, resourceId) ? resourceId : 0;
            }
            return 0;
        }
    }
}
