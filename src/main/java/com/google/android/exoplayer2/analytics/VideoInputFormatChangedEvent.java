package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Video input format change at eventTime, with the decoder reuse evaluation for that change.
 */
public final class VideoInputFormatChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation decoderReuseEvaluation;

    public VideoInputFormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // Only eventTime and format reach the video-specific callback; the generic decoder
        // callback that follows receives no arguments.
        // Reported both as a video event and as a generic decoder event.
        listener.onVideoInputFormatChanged(eventTime, format);
        listener.onDecoderInputFormatChanged();
    }
}
