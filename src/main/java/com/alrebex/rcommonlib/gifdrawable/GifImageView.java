/*
 * Image view that loads GIF resources and URIs as animated GifDrawables and falls back to ordinary
 * ImageView handling when that fails. XML attributes set the loop count and whether playback
 * position is saved. Saved state holds the playback state of the image drawable and the background
 * drawable.
 */
package com.alrebex.rcommonlib.gifdrawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    /**
     * When true, onSaveInstanceState records the GIF playback state so it survives re-creation of
     * the view.
     */
    public boolean freezesAnimation;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GifResourceUtils.GifAttributes gifAttributes;
        // In the layout editor, or without attributes, defaults apply: no freezing, loop count
        // unset and no resources.
        if (attrs == null || isInEditMode()) {
            gifAttributes = new GifResourceUtils.GifAttributes();
        } else {
            gifAttributes = new GifResourceUtils.GifAttributes(this, attrs, 0, 0);
            // -1 means no loopCount attribute was given. The count goes to the drawables already
            // on the view, including GIFs set while the attributes were resolved.
            if (gifAttributes.loopCount >= 0) {
                GifResourceUtils.setLoopCount(gifAttributes.loopCount, getDrawable());
                GifResourceUtils.setLoopCount(gifAttributes.loopCount, getBackground());
            }
        }
        freezesAnimation = gifAttributes.freezesAnimation;
        // Non-zero only when a supported src could not be loaded as a GIF, so super loads it as a
        // plain image.
        if (gifAttributes.imageResId > 0) {
            super.setImageResource(gifAttributes.imageResId);
        }
        if (gifAttributes.backgroundResId > 0) {
            super.setBackgroundResource(gifAttributes.backgroundResId);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof GifViewSavedState) {
            GifViewSavedState reqState = (GifViewSavedState) state;
            super.onRestoreInstanceState(reqState.getSuperState());
            // Index 0 is the image drawable and index 1 the background, matching the order passed
            // to GifViewSavedState when saving.
            reqState.restoreState(getDrawable(), 0);
            reqState.restoreState(getBackground(), 1);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // A null leaves that slot empty, so nothing is restored for it later.
        final Drawable drawable = freezesAnimation ? getDrawable() : null;
        final Drawable background = freezesAnimation ? getBackground() : null;
        return new GifViewSavedState(super.onSaveInstanceState(), drawable, background);
    }

    @Override
    public void setImageResource(int resId) {
        // Tries the resource as a GIF first. If its type isn't supported or decoding fails, the
        // normal ImageView path runs.
        if (!GifResourceUtils.setGifResource(this, true, resId)) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (!GifResourceUtils.setGifResource(this, false, resId)) {
            super.setBackgroundResource(resId);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        boolean success = false;
        if (uri != null) {
            try {
                // A decoding IOException leaves success false so the plain URI path runs. A null
                // uri goes straight to super.
                setImageDrawable(new GifDrawable(getContext().getContentResolver(), uri));
                success = true;
            } catch (IOException ignored) {
            }
        }
        if (!success) {
            super.setImageURI(uri);
        }
    }

    public void setFreezesAnimation(boolean freezesAnimation) {
        this.freezesAnimation = freezesAnimation;
    }
}
