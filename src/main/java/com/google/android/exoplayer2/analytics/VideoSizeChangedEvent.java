/*
 * Holds a video's width, height, rotation in degrees and pixel width-to-height ratio with their
 * event time, and signals an analytics listener's size-changed callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class VideoSizeChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int width;
    public final int height;
    public final int rotationDegrees;
    /**
     * A float, kept apart from width and height, so the stored pixel dimensions are not scaled by
     * it here.
     */
    public final float pixelWidthHeightRatio;

    public VideoSizeChangedEvent(AnalyticsListener.EventTime eventTime, int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
        this.eventTime = eventTime;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // None of the size fields is passed to the callback; all can be read only from this
        // object.
        listener.onVideoSizeChanged();
    }
}
