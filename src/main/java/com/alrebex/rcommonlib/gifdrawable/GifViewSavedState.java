/*
 * Saved view state that stores the native playback state of each GifDrawable passed in, one long
 * array per slot, and writes these arrays to a Parcel along with the view's own state. On restore,
 * the slot that matches a drawable is fed back to native code, and the drawable is given the
 * returned delay.
 */
package com.alrebex.rcommonlib.gifdrawable;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

public class GifViewSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<GifViewSavedState> CREATOR =
            new Creator<GifViewSavedState>() {
                @Override
                public GifViewSavedState createFromParcel(Parcel parcel) {
                    return new GifViewSavedState(parcel);
                }

                @Override
                public GifViewSavedState[] newArray(int size) {
                    return new GifViewSavedState[size];
                }
            };
    /**
     * One entry per drawable given at save time, null where that drawable was not a GifDrawable.
     */
    public final long[][] savedStates;

    public GifViewSavedState(Parcelable superState, Drawable... drawables) {
        super(superState);
        savedStates = new long[drawables.length][];
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable instanceof GifDrawable) {
                GifInfoHandle handle = ((GifDrawable) drawable).gifInfoHandle;
                long[] savedState;
                // Native state is read under the handle's lock so no other locked call on the same
                // handle runs meanwhile.
                synchronized (handle) {
                    savedState = GifInfoHandle.getSavedState(handle.gifInfoPtr);
                }
                savedStates[i] = savedState;
            } else {
                savedStates[i] = null;
            }
        }
    }

    public void restoreState(Drawable drawable, int index) {
        // Skipped when nothing was saved for the slot or the current drawable is not a GIF. The
        // index must be below the number of saved slots, or ArrayIndexOutOfBoundsException is
        // thrown.
        if (savedStates[index] != null && drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = ((GifDrawable) drawable);
            GifInfoHandle handle = gifDrawable.gifInfoHandle;
            int invalidationDelay;
            synchronized (handle) {
                invalidationDelay = GifInfoHandle.restoreSavedState(handle.gifInfoPtr, savedStates[index], gifDrawable.buffer);
            }
            gifDrawable.applyRestoredState(invalidationDelay);
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The length goes first so the Parcel constructor knows how many arrays to read.
        // writeLongArray also accepts null entries, and createLongArray reads them back as null.
        out.writeInt(savedStates.length);
        for (long[] savedState : savedStates) {
            out.writeLongArray(savedState);
        }
    }

    private GifViewSavedState(Parcel in) {
        super(in);
        // Reads in exactly the order that writeToParcel wrote.
        savedStates = new long[in.readInt()][];
        for (int i = 0; i < savedStates.length; i++) {
            savedStates[i] = in.createLongArray();
        }
    }
}
