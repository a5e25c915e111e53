/*
 * Carries a surface width and height with their event time to an analytics listener's surface-size
 * callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class SurfaceSizeChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int width;
    public final int height;

    public SurfaceSizeChangedEvent(AnalyticsListener.EventTime eventTime, int width, int height) {
        this.eventTime = eventTime;
        this.width = width;
        this.height = height;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // width and height are not passed to the callback; they can be read only from the fields.
        listener.onSurfaceSizeChanged();
    }
}
