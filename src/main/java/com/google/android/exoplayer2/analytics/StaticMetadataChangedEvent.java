/*
 * Holds the event time and a raw List of metadata for a static metadata change, and signals an
 * analytics listener's matching callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class StaticMetadataChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Raw List, so element types are not checked at compile time.
     */
    public final List metadataList;

    public StaticMetadataChangedEvent(AnalyticsListener.EventTime eventTime, List metadataList) {
        this.eventTime = eventTime;
        this.metadataList = metadataList;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        listener.onStaticMetadataChanged();
    }
}
