/*
 * Wraps only an event time for a DRM session-acquired notification; invoke signals the listener's
 * matching callback without handing that time over.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class DrmSessionAcquiredEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;

    public DrmSessionAcquiredEvent(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        listener.onDrmSessionAcquired();
    }
}
