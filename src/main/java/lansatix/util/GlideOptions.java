/*
 * A RequestOptions subclass in which every override calls the superclass method and casts the
 * result to GlideOptions, so chained calls keep this type. The casts hold because Glide's methods
 * return either this object or, with auto-cloning on, a clone of it, and a clone keeps the runtime
 * class. None of the overrides adds behaviour of its own.
 */
package lansatix.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Merges the settings made on the other options into this object, or into its clone when
     * auto-cloning is on.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions apply(
            @NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    /**
     * Object.clone keeps the runtime class, so this cast holds; the copy is unlocked and not
     * auto-cloning, so it can be changed directly.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    /**
     * Takes a raw Class, so any resource type is accepted without a generic check.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions decode(
            @NonNull Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions downsample(
            @NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions error(
            @Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    /**
     * Shown when the load model is null, unlike error, which covers failed loads.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions fallback(
            @DrawableRes int id) {
        return (GlideOptions) super.fallback(id);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    /**
     * Once locked, changing this object throws IllegalStateException unless auto-cloning is on;
     * the result may be ignored because it is the same instance.
     */
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Loads at this fixed pixel size instead of the target view's size.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions override(
            int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions placeholder(
            @DrawableRes int id) {
        return (GlideOptions) super.placeholder(id);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions priority(
            @NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * The type parameter ties the value to the option's declared type at compile time.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public <T> GlideOptions set(
            @NonNull Option<T> option,
            @NonNull  T value) {
        return (GlideOptions) super.set(option, value);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions signature(
            @NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * True bypasses only the memory cache; disk caching still follows diskCacheStrategy.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(
            boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @SafeVarargs
    @NonNull
    public final GlideOptions transform(
            @NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions useAnimationPool(
            boolean toggle) {
        return (GlideOptions) super.useAnimationPool(toggle);
    }

    /**
     * Overload taking a drawable resource ID rather than a Drawable; Java picks it by argument
     * type.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideOptions error(
            @DrawableRes int id) {
        return (GlideOptions) super.error(id);
    }

    /**
     * A single-transformation overload, so one argument needs no varargs array.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public  GlideOptions transform(
            @NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }
}
