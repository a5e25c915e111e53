/*
 * Holds the event time and the Surface on which a first frame was rendered, and signals an
 * analytics listener's matching callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import com.google.android.exoplayer2.util.ListenerSet;

public final class RenderedFirstFrameEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final Surface surface;

    public RenderedFirstFrameEvent(AnalyticsListener.EventTime eventTime, Surface surface) {
        this.eventTime = eventTime;
        this.surface = surface;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // The callback takes no arguments, so surface can be read only from this object's field.
        listener.onRenderedFirstFrame();
    }
}
