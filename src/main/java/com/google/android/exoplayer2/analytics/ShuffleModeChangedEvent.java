/*
 * Pairs an event time with the shuffleModeEnabled flag and signals an analytics listener's
 * shuffle-mode callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ShuffleModeChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean shuffleModeEnabled;

    public ShuffleModeChangedEvent(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
        this.eventTime = eventTime;
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // shuffleModeEnabled is not passed to the callback; it can be read only from this object's
        // field.
        listener.onShuffleModeChanged();
    }
}
