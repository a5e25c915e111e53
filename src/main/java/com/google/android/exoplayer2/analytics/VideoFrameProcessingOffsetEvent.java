/*
 * Carries a total processing offset in microseconds and the frame count it covers, with their
 * event time, to an analytics listener's callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class VideoFrameProcessingOffsetEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final long totalProcessingOffsetUs;
    public final int frameCount;

    public VideoFrameProcessingOffsetEvent(AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        this.eventTime = eventTime;
        this.totalProcessingOffsetUs = totalProcessingOffsetUs;
        this.frameCount = frameCount;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // The callback takes no arguments; totalProcessingOffsetUs and frameCount can be read only
        // from this object's fields.
        listener.onVideoFrameProcessingOffset();
    }
}
