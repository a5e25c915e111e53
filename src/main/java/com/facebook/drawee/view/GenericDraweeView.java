package com.facebook.drawee.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.AttributeSet;

import com.facebook.drawee.R;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.systrace.FrescoSystrace;

import java.util.Arrays;
import java.util.Objects;

/**
 * Builds its GenericDraweeHierarchy from XML attributes when the view is inflated, so set-up that
 * comes after construction replaces these values rather than merging with them.
 */
public class GenericDraweeView extends DraweeView<GenericDraweeHierarchy> {
    public GenericDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.isTracing();
        }
        Resources resources = context.getResources();
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
        // These defaults hold when an attribute is absent. With all corner flags true, a radius
        // alone rounds every corner.
        int roundedCornerRadius = 0;
        boolean roundTopLeft = true;
        boolean roundTopRight = true;
        boolean roundBottomRight = true;
        boolean roundBottomLeft = true;
        int progressBarAutoRotateInterval = 0;
        boolean roundTopStart = true;
        boolean roundTopEnd = true;
        boolean roundBottomStart = true;
        boolean roundBottomEnd = true;
        // Without attributes, the builder keeps its own defaults and nothing is rounded or
        // auto-rotated.
        if (attrs != null) {
            TypedArray gdhAttrs = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy);
            try {
                // getIndexCount covers only attributes actually set, so unset ones keep the
                // defaults above.
                int numAttrs = gdhAttrs.getIndexCount();
                for (int i = 0; i < numAttrs; i++) {
                    int attr = gdhAttrs.getIndex(i);
                    if (attr == R.styleable.GenericDraweeHierarchy_actualImageScaleType) {
                        builder.mActualImageScaleType = MediaSessionCompat.getScaleTypeFromXml(gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_placeholderImage) {
                        builder.mPlaceholderImage = MediaSessionCompat.getDrawable(context, gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_pressedStateOverlayImage) {
                        // Wrapping the overlay in a StateListDrawable under state_pressed makes it
                        // draw only while the view is pressed.
                        Drawable pressedOverlay = MediaSessionCompat.getDrawable(context, gdhAttrs, attr);
                        if (pressedOverlay == null) {
                            builder.mPressedStateOverlay = null;
                        } else {
                            StateListDrawable stateListDrawable = new StateListDrawable();
                            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedOverlay);
                            builder.mPressedStateOverlay = stateListDrawable;
                        }
                    } else if (attr == R.styleable.GenericDraweeHierarchy_progressBarImage) {
                        builder.mProgressBarImage = MediaSessionCompat.getDrawable(context, gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_fadeDuration) {
                        builder.mFadeDuration = gdhAttrs.getInt(attr, 0);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_viewAspectRatio) {
                        builder.mDesiredAspectRatio = gdhAttrs.getFloat(attr, 0.0f);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_placeholderImageScaleType) {
                        builder.mPlaceholderImageScaleType = MediaSessionCompat.getScaleTypeFromXml(gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_retryImage) {
                        builder.mRetryImage = MediaSessionCompat.getDrawable(context, gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_retryImageScaleType) {
                        builder.mRetryImageScaleType = MediaSessionCompat.getScaleTypeFromXml(gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_failureImage) {
                        builder.mFailureImage = MediaSessionCompat.getDrawable(context, gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_failureImageScaleType) {
                        builder.mFailureImageScaleType = MediaSessionCompat.getScaleTypeFromXml(gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_progressBarImageScaleType) {
                        builder.mProgressBarImageScaleType = MediaSessionCompat.getScaleTypeFromXml(gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_progressBarAutoRotateInterval) {
                        // This is only stored here; it takes effect after the loop, and only when
                        // a progress bar image exists.
                        progressBarAutoRotateInterval = gdhAttrs.getInteger(attr, progressBarAutoRotateInterval);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_backgroundImage) {
                        builder.mBackground = MediaSessionCompat.getDrawable(context, gdhAttrs, attr);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_overlayImage) {
                        Drawable overlay = MediaSessionCompat.getDrawable(context, gdhAttrs, attr);
                        if (overlay == null) {
                            builder.mOverlays = null;
                        } else {
                            // An XML overlay replaces the whole list with a single element.
                            builder.mOverlays = Arrays.<Drawable>asList(overlay);
                        }
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundAsCircle) {
                        // Every rounding attribute creates RoundingParams lazily, so attributes in
                        // any order accumulate onto one object.
                        if (builder.mRoundingParams == null) {
                            builder.mRoundingParams = new RoundingParams();
                        }
                        builder.mRoundingParams.mRoundAsCircle = gdhAttrs.getBoolean(attr, false);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundedCornerRadius) {
                        // The corner radius is applied only after the loop, once every corner flag
                        // is known.
                        roundedCornerRadius = gdhAttrs.getDimensionPixelSize(attr, roundedCornerRadius);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundTopLeft) {
                        roundTopLeft = gdhAttrs.getBoolean(attr, roundTopLeft);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundTopRight) {
                        roundTopRight = gdhAttrs.getBoolean(attr, roundTopRight);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundBottomLeft) {
                        roundBottomLeft = gdhAttrs.getBoolean(attr, roundBottomLeft);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundBottomRight) {
                        roundBottomRight = gdhAttrs.getBoolean(attr, roundBottomRight);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundTopStart) {
                        roundTopStart = gdhAttrs.getBoolean(attr, roundTopStart);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundTopEnd) {
                        roundTopEnd = gdhAttrs.getBoolean(attr, roundTopEnd);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundBottomStart) {
                        roundBottomStart = gdhAttrs.getBoolean(attr, roundBottomStart);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundBottomEnd) {
                        roundBottomEnd = gdhAttrs.getBoolean(attr, roundBottomEnd);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundWithOverlayColor) {
                        if (builder.mRoundingParams == null) {
                            builder.mRoundingParams = new RoundingParams();
                        }
                        RoundingParams roundingParams = builder.mRoundingParams;
                        int overlayColor = gdhAttrs.getColor(attr, 0);
                        roundingParams.mOverlayColor = overlayColor;
                        // Setting an overlay color also switches the rounding method to
                        // OVERLAY_COLOR.
                        roundingParams.mRoundingMethod = RoundingParams.RoundingMethod.OVERLAY_COLOR;
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundingBorderWidth) {
                        if (builder.mRoundingParams == null) {
                            builder.mRoundingParams = new RoundingParams();
                        }
                        RoundingParams roundingParams = builder.mRoundingParams;
                        float borderWidth = (float) gdhAttrs.getDimensionPixelSize(attr, 0);
                        Objects.requireNonNull(roundingParams);
                        // Border width must be non-negative; the check runs before the value is
                        // stored.
                        MediaSessionCompat.checkArgument(borderWidth >= 0.0f, (Object) "the border width cannot be < 0");
                        roundingParams.mBorderWidth = borderWidth;
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundingBorderColor) {
                        if (builder.mRoundingParams == null) {
                            builder.mRoundingParams = new RoundingParams();
                        }
                        RoundingParams roundingParams = builder.mRoundingParams;
                        roundingParams.mBorderColor = gdhAttrs.getColor(attr, 0);
                    } else if (attr == R.styleable.GenericDraweeHierarchy_roundingBorderPadding) {
                        if (builder.mRoundingParams == null) {
                            builder.mRoundingParams = new RoundingParams();
                        }
                        RoundingParams roundingParams = builder.mRoundingParams;
                        float padding = (float) gdhAttrs.getDimensionPixelSize(attr, 0);
                        Objects.requireNonNull(roundingParams);
                        // Padding must be non-negative, checked the same way as the border width.
                        MediaSessionCompat.checkArgument(padding >= 0.0f, (Object) "the padding cannot be < 0");
                        roundingParams.mPadding = padding;
                    }
                }
                // The TypedArray is recycled on both the normal and the exception path, and
                // nothing reads it after this.
                gdhAttrs.recycle();
                int direction = context.getResources().getConfiguration().getLayoutDirection();
                // In RTL layouts the start corners lie on the right side, the end corners on the left
                if (direction == 1) {
                    // A corner is rounded only when both its absolute flag and its matching
                    // relative flag allow it. Setting either one to false clears that corner.
                    roundTopLeft = roundTopLeft && roundTopEnd;
                    roundTopRight = roundTopRight && roundTopStart;
                    roundBottomRight = roundBottomRight && roundBottomStart;
                    roundBottomLeft = roundBottomLeft && roundBottomEnd;
                } else {
                    roundTopLeft = roundTopLeft && roundTopStart;
                    roundTopRight = roundTopRight && roundTopEnd;
                    roundBottomRight = roundBottomRight && roundBottomEnd;
                    roundBottomLeft = roundBottomLeft && roundBottomStart;
                }
            } catch (Throwable e) {
                // Recycle before rethrowing so the array goes back to the pool even when parsing
                // fails.
                gdhAttrs.recycle();
                throw e;
            }
        }
        // Wraps the progress image only when an image is set and the interval is positive.
        if (!(builder.mProgressBarImage == null || progressBarAutoRotateInterval <= 0)) {
            builder.mProgressBarImage = new AutoRotateDrawable(builder.mProgressBarImage, progressBarAutoRotateInterval);
        }
        // A radius of zero or less leaves the corner radii untouched, while any circle or border
        // settings still apply.
        if (roundedCornerRadius > 0) {
            if (builder.mRoundingParams == null) {
                builder.mRoundingParams = new RoundingParams();
            }
            RoundingParams roundingParams = builder.mRoundingParams;
            // Corners switched off get radius 0 rather than being skipped, so each corner is set
            // explicitly.
            float topLeftRadius = roundTopLeft ? (float) roundedCornerRadius : 0.0f;
            float topRightRadius = roundTopRight ? (float) roundedCornerRadius : 0.0f;
            float bottomRightRadius = roundBottomRight ? (float) roundedCornerRadius : 0.0f;
            float bottomLeftRadius = roundBottomLeft ? (float) roundedCornerRadius : 0.0f;
            // An existing array is reused and overwritten; a new one holds eight values.
            if (roundingParams.mCornersRadii == null) {
                roundingParams.mCornersRadii = new float[8];
            }
            // The array holds an x and y radius per corner in this order: top-left, top-right,
            // bottom-right, bottom-left. For example, radius 16 with only the top-left corner
            // switched off gives [0,0,16,16,16,16,16,16].
            roundingParams.mCornersRadii[1] = topLeftRadius;
            roundingParams.mCornersRadii[0] = topLeftRadius;
            roundingParams.mCornersRadii[3] = topRightRadius;
            roundingParams.mCornersRadii[2] = topRightRadius;
            roundingParams.mCornersRadii[5] = bottomRightRadius;
            roundingParams.mCornersRadii[4] = bottomRightRadius;
            roundingParams.mCornersRadii[7] = bottomLeftRadius;
            roundingParams.mCornersRadii[6] = bottomLeftRadius;
        }
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.isTracing();
        }
        // The aspect ratio goes to the view itself, not to the hierarchy.
        setAspectRatio(builder.mDesiredAspectRatio);
        if (builder.mOverlays != null) {
            // Every overlay must be non-null before the hierarchy is built; a null one fails here
            // with a NullPointerException.
            for (Drawable overlay : builder.mOverlays) {
                Objects.requireNonNull(overlay);
            }
        }
        // The hierarchy is built once from the fully populated builder.
        setHierarchy(new GenericDraweeHierarchy(builder));
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.isTracing();
        }
    }
}
