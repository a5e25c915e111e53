package com.alrebex.rcommonlib.gifdrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A decoded GIF, over what the platform decodes: android.graphics.Movie for the animation, and
 * BitmapFactory for the first frame when Movie cannot decode it (then it does not animate). The
 * static methods take the handle's number (gifInfoPtr), as the drawable and saved state keep it.
 */
public class GifInfoHandle {
    /** Time between two drawn frames while animating, in ms. */
    public static final int FRAME_DELAY = 40;
    public static final Map<Long, GifInfoHandle> handles = new ConcurrentHashMap<>();
    public static final AtomicLong lastPtr = new AtomicLong();

    public final long gifInfoPtr = lastPtr.incrementAndGet();
    public final Movie movie;
    public final Bitmap firstFrame;
    public final int width;
    public final int height;
    /** 0 = loop forever. */
    public int loopCount;
    public long positionMs;
    public long loopsDone;

    public GifInfoHandle(InputStream in) throws IOException {
        if (in == null) {
            throw new GifIOException(GifError.OPEN_FAILED.errorCode, null);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        byte[] data = bytes.toByteArray();
        if (data.length < 6 || !new String(data, 0, 4, "US-ASCII").equals("GIF8")) {
            throw new GifIOException(GifError.NOT_GIF.errorCode, null);
        }
        Movie decoded = null;
        try {
            decoded = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable ignored) {
        }
        movie = decoded != null && decoded.width() > 0 && decoded.duration() > 0 ? decoded : null;
        firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (movie == null && firstFrame == null) {
            throw new GifIOException(GifError.DECODE_FAILED.errorCode, null);
        }
        width = movie != null ? movie.width() : firstFrame.getWidth();
        height = movie != null ? movie.height() : firstFrame.getHeight();
        handles.put(gifInfoPtr, this);
    }

    public boolean isAnimated() {
        return movie != null;
    }

    /** Draws the frame at the current position into buffer. */
    public synchronized void renderFrame(Bitmap buffer) {
        buffer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(buffer);
        if (movie != null) {
            movie.setTime((int) positionMs);
            movie.draw(canvas, 0, 0);
        } else {
            canvas.drawBitmap(firstFrame, 0, 0, null);
        }
    }

    /**
     * Moves on by elapsed ms; returns the number of the loop just completed, 0 if none, or -1
     * when the last loop has ended (the position then stays at the end).
     */
    public synchronized int advance(long elapsedMs) {
        if (movie == null) {
            return -1;
        }
        positionMs += elapsedMs;
        if (positionMs < movie.duration()) {
            return 0;
        }
        loopsDone++;
        if (loopCount > 0 && loopsDone >= loopCount) {
            positionMs = movie.duration() - 1;
            return -1;
        }
        positionMs %= movie.duration();
        return (int) loopsDone;
    }

    public static void setLoopCount(long gifInfoPtr, char loopCount) {
        handles.get(gifInfoPtr).loopCount = loopCount;
    }

    public static long[] getSavedState(long gifInfoPtr) {
        GifInfoHandle handle = handles.get(gifInfoPtr);
        return new long[]{handle.positionMs, handle.loopsDone};
    }

    /** Returns the delay to the next frame, or -1 when it does not animate. */
    public static int restoreSavedState(long gifInfoPtr, long[] savedState, Bitmap buffer) {
        GifInfoHandle handle = handles.get(gifInfoPtr);
        synchronized (handle) {
            handle.positionMs = savedState[0];
            handle.loopsDone = savedState[1];
            handle.renderFrame(buffer);
        }
        return handle.isAnimated() ? FRAME_DELAY : -1;
    }

    public static boolean reset(long gifInfoPtr) {
        GifInfoHandle handle = handles.get(gifInfoPtr);
        synchronized (handle) {
            handle.positionMs = 0;
            handle.loopsDone = 0;
        }
        return true;
    }
}
