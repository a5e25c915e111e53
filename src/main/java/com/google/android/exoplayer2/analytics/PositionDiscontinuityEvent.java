/*
 * Pairs an event time with an int reason code for a position discontinuity, and signals an
 * analytics listener's matching callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;

    public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime, int reason) {
        this.eventTime = eventTime;
        this.reason = reason;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // reason is not passed to the callback; it can be read only from the field.
        listener.onPositionDiscontinuity();
    }
}
