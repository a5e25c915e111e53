/*
 * Wraps only an event time for a DRM keys-loaded notification; invoke signals the listener's
 * matching callback without passing that time.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class DrmKeysLoadedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;

    public DrmKeysLoadedEvent(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        listener.onDrmKeysLoaded();
    }
}
