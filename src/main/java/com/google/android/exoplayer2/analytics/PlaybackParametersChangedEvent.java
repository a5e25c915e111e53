/*
 * Pairs an event time with the new PlaybackParameters and signals an analytics listener's
 * parameters-changed callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackParametersChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackParameters playbackParameters;

    public PlaybackParametersChangedEvent(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        this.eventTime = eventTime;
        this.playbackParameters = playbackParameters;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // The callback takes no arguments, so playbackParameters is available only from the public
        // final field of this event.
        listener.onPlaybackParametersChanged();
    }
}
