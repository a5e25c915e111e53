package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Snapshot of a playback suppression reason change at eventTime. Fields are final; invoke expects
 * the listener to be an AnalyticsListener, otherwise the cast throws ClassCastException.
 */
public final class PlaybackSuppressionReasonChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int playbackSuppressionReason;

    public PlaybackSuppressionReasonChangedEvent(AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) {
        this.eventTime = eventTime;
        this.playbackSuppressionReason = playbackSuppressionReason;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        listener.onPlaybackSuppressionReasonChanged();
    }
}
