/*
 * Runs when a listener set finishes an iteration: for each event flag in the Events object it
 * copies the matching event time from the collector, and then notifies the listener once through
 * onEvents.
 */
package com.google.android.exoplayer2.analytics;

import android.util.SparseArray;

import com.google.common.base.Preconditions;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Objects;

public final class EventsFinishedEvent implements ListenerSet.IterationFinishedEvent<AnalyticsListener, AnalyticsListener.Events> {
    public final AnalyticsCollector collector;
    public final Player player;

    public EventsFinishedEvent(AnalyticsCollector collector, Player player) {
        this.collector = collector;
        this.player = player;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(AnalyticsListener listener, AnalyticsListener.Events events) {
        SparseArray<AnalyticsListener.EventTime> eventTimes = collector.eventTimes;
        // Attach the collector's event time to every flagged event before notifying the listener.
        events.eventTimes.clear();
        // events.eventTimes is cleared just before this, so times from an earlier iteration do not
        // linger; each flag then gets the time stored under the same key.
        for (int i = 0; i < events.flags.size(); i++) {
            Preconditions.checkArgument(i >= 0 && i < events.flags.size());
            int eventFlag = events.flags.keyAt(i);
            AnalyticsListener.EventTime eventTime = eventTimes.get(eventFlag);
            // Throws NullPointerException if the collector holds no time for a flag, so every
            // flagged event needs a recorded time before this runs.
            Objects.requireNonNull(eventTime);
            events.eventTimes.append(eventFlag, eventTime);
        }
        // Called only after the loop, so the listener sees a fully populated events.eventTimes.
        listener.onEvents();
    }
}
