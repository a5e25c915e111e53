package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Audio input format change at eventTime, with the decoder reuse evaluation for that change.
 */
public final class AudioInputFormatChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation decoderReuseEvaluation;

    public AudioInputFormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // Only eventTime and format reach the audio-specific callback; the generic decoder
        // callback that follows receives no arguments.
        // Reported both as an audio event and as a generic decoder event.
        listener.onAudioInputFormatChanged(eventTime, format);
        listener.onDecoderInputFormatChanged();
    }
}
