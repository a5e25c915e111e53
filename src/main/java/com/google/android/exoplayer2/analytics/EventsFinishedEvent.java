package com.google.android.exoplayer2.analytics;

import android.util.SparseArray;

import com.google.common.base.Preconditions;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.MutableFlags;

import java.util.Objects;

/**
 * Runs when a ListenerSet iteration finishes, handing the accumulated flags to the listener as a
 * single onEvents call.
 */
public final class EventsFinishedEvent implements ListenerSet.IterationFinishedEvent {
    public final AnalyticsCollector collector;
    public final Player player;

    public EventsFinishedEvent(AnalyticsCollector collector, Player player) {
        this.collector = collector;
        this.player = player;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, MutableFlags mutableFlags) {
        AnalyticsCollector collector = this.collector;
        AnalyticsListener listener = (AnalyticsListener) obj;
        AnalyticsListener.Events events = (AnalyticsListener.Events) mutableFlags;
        SparseArray<AnalyticsListener.EventTime> eventTimes = collector.eventTimes;
        // Attach the collector's event time to every flagged event before notifying the listener.
        events.eventTimes.clear();
        for (int i = 0; i < events.flags.size(); i++) {
            Preconditions.checkArgument(i >= 0 && i < events.flags.size());
            int eventFlag = events.flags.keyAt(i);
            SparseArray<AnalyticsListener.EventTime> targetEventTimes = events.eventTimes;
            AnalyticsListener.EventTime eventTime = eventTimes.get(eventFlag);
            // Every set flag must have a time recorded in the collector; a missing one throws
            // NullPointerException before onEvents is reached.
            Objects.requireNonNull(eventTime);
            targetEventTimes.append(eventFlag, eventTime);
        }
        listener.onEvents();
    }
}
