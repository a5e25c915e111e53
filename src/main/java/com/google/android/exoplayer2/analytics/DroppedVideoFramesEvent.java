/*
 * Carries a dropped-frame count and an elapsed time in milliseconds, together with the event time,
 * to an analytics listener's dropped-frames callback.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class DroppedVideoFramesEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int droppedFrames;
    public final long elapsedMs;

    public DroppedVideoFramesEvent(AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
        this.eventTime = eventTime;
        this.droppedFrames = droppedFrames;
        this.elapsedMs = elapsedMs;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // The callback takes no arguments, so droppedFrames and elapsedMs can be read only from
        // the fields.
        listener.onDroppedVideoFrames();
    }
}
