/*
 * Carries a playWhenReady change, its int reason code and the event time to an analytics listener;
 * invoke signals the matching callback with no arguments.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayWhenReadyChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean playWhenReady;
    public final int reason;

    public PlayWhenReadyChangedEvent(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
        this.eventTime = eventTime;
        this.playWhenReady = playWhenReady;
        this.reason = reason;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // playWhenReady and reason can be read only from the fields, because the callback receives
        // nothing.
        listener.onPlayWhenReadyChanged();
    }
}
