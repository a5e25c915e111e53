/*
 * Holds the event time and the ExoPlaybackException of a player error, and signals an analytics
 * listener's error callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerErrorEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final ExoPlaybackException error;

    public PlayerErrorEvent(AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // The callback takes no arguments; error can be read only from the public final field.
        listener.onPlayerError();
    }
}
