// Stand-in for ExoPlayer's AnalyticsCollector (ExoPlayer is not on the class path): only the
// event times by flag that EventsFinishedEvent.java reads.
package com.google.android.exoplayer2.analytics;

import android.util.SparseArray;

public final class AnalyticsCollector {
    final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
}
