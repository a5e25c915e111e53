/*
 * Holds the event time, decoder name and initialization duration in milliseconds of an audio
 * decoder start-up, and hands them to an analytics listener through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AudioDecoderInitializedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final String decoderName;
    public final long initializationDurationMs;

    public AudioDecoderInitializedEvent(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
        this.eventTime = eventTime;
        this.decoderName = decoderName;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // Reported both as an audio event and as a generic decoder event.
        listener.onAudioDecoderInitialized();
        // Runs after the audio-specific callback, so a listener always sees the two callbacks in
        // that order; neither call is given the stored fields.
        listener.onDecoderInitialized();
    }
}
