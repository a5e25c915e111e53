/*
 * Pairs an event time with the name of a released video decoder, and signals an analytics
 * listener's decoder-released callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class VideoDecoderReleasedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final String decoderName;

    public VideoDecoderReleasedEvent(AnalyticsListener.EventTime eventTime, String decoderName) {
        this.eventTime = eventTime;
        this.decoderName = decoderName;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // decoderName is not passed to the callback; it can be read only from the field.
        listener.onVideoDecoderReleased();
    }
}
