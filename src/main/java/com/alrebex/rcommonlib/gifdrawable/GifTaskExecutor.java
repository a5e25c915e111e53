/*
 * Single-thread scheduled executor, created lazily through a holder class. Tasks it rejects are
 * dropped silently by DiscardPolicy.
 */
package com.alrebex.rcommonlib.gifdrawable;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class GifTaskExecutor extends ScheduledThreadPoolExecutor {

    private GifTaskExecutor() {
        super(1, new DiscardPolicy());
    }

    public static final class SingletonHolder {
        public static final GifTaskExecutor INSTANCE = new GifTaskExecutor();
    }
}
