/*
 * Keeps the event time and the Exception raised by a DRM session manager; invoke signals the
 * listener's error callback, which is given neither value.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class DrmSessionManagerErrorEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Stored exactly as given; the constructor does not check it for null.
     */
    public final Exception error;

    public DrmSessionManagerErrorEvent(AnalyticsListener.EventTime eventTime, Exception error) {
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        listener.onDrmSessionManagerError();
    }
}
