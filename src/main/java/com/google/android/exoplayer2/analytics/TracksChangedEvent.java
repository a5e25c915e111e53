/*
 * Holds the event time, the available TrackGroupArray and the current TrackSelectionArray for a
 * tracks change, and signals an analytics listener's tracks-changed callback through invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TracksChangedEvent implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final TrackGroupArray trackGroups;
    public final TrackSelectionArray trackSelections;

    public TracksChangedEvent(AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        this.eventTime = eventTime;
        this.trackGroups = trackGroups;
        this.trackSelections = trackSelections;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener listener) {
        // The callback takes no arguments; trackGroups and trackSelections can be read only from
        // this object's public final fields, which are set once in the constructor.
        listener.onTracksChanged();
    }
}
