package com.alrebex.rcommonlib.gifdrawable;

/**
 * A piece of work on a drawable, run by GifTaskExecutor.
 */
public abstract class WorkTask implements Runnable {
    public final GifDrawable gifDrawable;

    public WorkTask(GifDrawable gifDrawable) {
        this.gifDrawable = gifDrawable;
    }

    @Override
    public void run() {
        doWork();
    }

    public abstract void doWork();
}
