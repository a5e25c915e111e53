/*
 * Captures one bandwidth sample and its event time for delivery to an analytics listener: the load
 * time in milliseconds, the bytes loaded and a bitrate estimate.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class BandwidthEstimateEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int loadTimeMs;
    public final long bytesLoaded;
    public final long bitrateEstimate;

    public BandwidthEstimateEvent(AnalyticsListener.EventTime eventTime, int loadTimeMs, long bytesLoaded, long bitrateEstimate) {
        this.eventTime = eventTime;
        this.loadTimeMs = loadTimeMs;
        this.bytesLoaded = bytesLoaded;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // The callback takes no arguments, so loadTimeMs, bytesLoaded and bitrateEstimate can be
        // read only from this object's public final fields.
        listener.onBandwidthEstimate();
    }
}
