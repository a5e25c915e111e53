/*
 * Background task that rewinds a GIF drawable's native decoder under the handle lock and starts
 * playback again only if the rewind succeeded.
 */
package com.alrebex.rcommonlib.gifdrawable;

public class ResetTask extends WorkTask {

    /**
     * Drawable whose handle is reset and which is started afterwards.
     */
    public final GifDrawable owner;

    public ResetTask(GifDrawable ownerDrawable, GifDrawable gifDrawable) {
        super(gifDrawable);
        owner = ownerDrawable;
    }

    @Override
    public void doWork() {
        GifInfoHandle handle = owner.gifInfoHandle;
        boolean reset;
        synchronized (handle) {
            reset = GifInfoHandle.reset(handle.gifInfoPtr);
        }
        if (reset) {
            owner.start();
        }
    }
}
