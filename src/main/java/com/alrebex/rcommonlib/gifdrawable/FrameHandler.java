/*
 * Runs on the main thread and turns messages posted for a GIF drawable into either a redraw or
 * frame callbacks to that drawable's listeners.
 */
package com.alrebex.rcommonlib.gifdrawable;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class FrameHandler extends Handler {

    /**
     * Held weakly so a pending message does not keep the drawable alive. Once the drawable is
     * collected, its messages are dropped.
     */
    public final WeakReference<GifDrawable> drawableRef;

    public FrameHandler(GifDrawable gifDrawable) {
        // Bound to the main looper so invalidateSelf and the listener callbacks run on the UI
        // thread.
        super(Looper.getMainLooper());
        drawableRef = new WeakReference<>(gifDrawable);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        final GifDrawable drawable = drawableRef.get();
        if (drawable == null) {
            return;
        }
        // -1 requests a redraw; any other value is a frame index for the listeners
        if (msg.what == -1) {
            drawable.invalidateSelf();
            return;
        }
        for (FrameListener frameListener : drawable.frameListeners) {
            frameListener.onFrame(msg.what);
        }
    }
}
