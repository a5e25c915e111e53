/*
 * Holds the event time and the DecoderCounters of a video renderer being disabled, and signals an
 * analytics listener through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class VideoDisabledEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Stored as given, so this field refers to the same counters object the caller passed in.
     */
    public final DecoderCounters decoderCounters;

    public VideoDisabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // Reported both as a video event and as a generic decoder event.
        listener.onVideoDisabled();
        // Runs after onVideoDisabled, so a listener always sees the video-specific callback first;
        // neither call receives the counters.
        listener.onDecoderDisabled();
    }
}
