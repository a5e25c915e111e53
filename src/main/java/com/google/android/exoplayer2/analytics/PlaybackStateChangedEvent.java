/*
 * Carries an int playback state and its event time to an analytics listener; invoke signals the
 * matching callback without passing either value.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackStateChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int state;

    public PlaybackStateChangedEvent(AnalyticsListener.EventTime eventTime, int state) {
        this.eventTime = eventTime;
        this.state = state;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // state stays readable only on this object.
        listener.onPlaybackStateChanged();
    }
}
