/*
 * Shows a GIF as a drawable. gifInfoHandle renders the current frame into buffer, and each draw
 * scales that buffer onto the bounds. While running, each draw moves the position on by the time
 * since the previous draw and queues a what=-1 message on frameHandler for the next tick,
 * FRAME_DELAY ms later. Each completed loop is posted to frameHandler as a message carrying the
 * loop number. After the last loop, running is cleared and no further tick is queued.
 */
package com.alrebex.rcommonlib.gifdrawable;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A GIF as a drawable: the current frame is drawn into buffer and shown; it plays from the start
 * while the platform can animate it, else it shows the first frame. Frame listeners hear the
 * number of each completed loop.
 */
public class GifDrawable extends Drawable implements Animatable {
    public final GifInfoHandle gifInfoHandle;
    public final ConcurrentLinkedQueue<FrameListener> frameListeners = new ConcurrentLinkedQueue<>();
    public final Bitmap buffer;
    public final FrameHandler frameHandler = new FrameHandler(this);
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public volatile boolean running;
    public long lastFrameTime;

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        this(new GifInfoHandle(resolver.openInputStream(uri)));
    }

    public GifDrawable(Resources res, int id) throws IOException {
        this(new GifInfoHandle(res.openRawResource(id)));
    }

    public GifDrawable(GifInfoHandle handle) {
        gifInfoHandle = handle;
        // The buffer has the GIF's own size, and draw scales it to the bounds.
        buffer = Bitmap.createBitmap(handle.width, handle.height, Bitmap.Config.ARGB_8888);
        // The first frame is drawn before start, so a GIF that cannot animate still shows an
        // image.
        handle.renderFrame(buffer);
        start();
    }

    @Override
    public void start() {
        // Without a decoded animation, running stays false and draw only shows buffer.
        if (!gifInfoHandle.isAnimated()) {
            return;
        }
        running = true;
        // Timing starts here, so the first advance counts only the time since start.
        lastFrameTime = SystemClock.uptimeMillis();
        frameHandler.sendEmptyMessageDelayed(-1, GifInfoHandle.FRAME_DELAY);
    }

    @Override
    public void stop() {
        running = false;
        frameHandler.removeMessages(-1);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** After a saved state was written back: shows it and goes on after the given delay. */
    public void applyRestoredState(int invalidationDelay) {
        // A delay of -1 means the GIF does not animate, and a stopped drawable gets no tick; in
        // both cases the restored frame is still redrawn.
        if (running && invalidationDelay >= 0) {
            // Resetting the clock keeps the time before the restore from being added to the
            // restored position.
            lastFrameTime = SystemClock.uptimeMillis();
            frameHandler.removeMessages(-1);
            frameHandler.sendEmptyMessageDelayed(-1, invalidationDelay);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (running) {
            long now = SystemClock.uptimeMillis();
            // Example: with a 1000 ms duration, loopCount 2 and position 980, an elapsed time of
            // 40 gives 1020. loopsDone becomes 1, the position wraps to 20 and 1 is returned. At
            // the next wrap loopsDone reaches 2, the position is held at 999 and -1 is returned.
            int loop = gifInfoHandle.advance(now - lastFrameTime);
            lastFrameTime = now;
            gifInfoHandle.renderFrame(buffer);
            if (loop != 0) {
                // For -1 the message carries loopsDone, which is the number of the final loop.
                frameHandler.sendEmptyMessage(loop > 0 ? loop : (int) gifInfoHandle.loopsDone);
            }
            if (loop == -1) {
                running = false;
            } else {
                // The next tick is queued only while loops remain.
                frameHandler.sendEmptyMessageDelayed(-1, GifInfoHandle.FRAME_DELAY);
            }
        }
        canvas.drawBitmap(buffer, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return gifInfoHandle.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return gifInfoHandle.height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The buffer is ARGB and is erased to transparent before each frame, so it can hold
        // see-through pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
