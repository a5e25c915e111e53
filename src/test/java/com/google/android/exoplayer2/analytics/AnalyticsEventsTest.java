/*
 * Exercises analytics event objects directly against one recording listener. Each event's invoke
 * calls listener methods in a fixed order, and EventsFinishedEvent copies the collector's time for
 * each flagged id into the Events before calling onEvents. A third test checks how
 * SlowMotionSegmentComparator orders segments.
 */
package com.google.android.exoplayer2.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionSegmentComparator;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets an empty list, and the
     * second test's count of 0 relies on this.
     */
    private final List<String> calls = new ArrayList<>();
    private final AnalyticsListener listener = new AnalyticsListener() {
        @Override public void onAudioDecoderInitialized() { calls.add("audioDecoderInitialized"); }
        @Override public void onVideoEnabled() { calls.add("videoEnabled"); }
        @Override public void onDecoderInitialized() { calls.add("decoderInitialized"); }
        @Override public void onDecoderEnabled() { calls.add("decoderEnabled"); }
        @Override public void onEvents() { calls.add("events"); }
    };

    @Test
    public void eventsReachTheListenerInTheirOrder() {
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime();
        List<ListenerSet.Event> events = Arrays.asList(
                new AudioDecoderInitializedEvent(time, "audio", 3),
                new VideoEnabledEvent(time, null));
        for (ListenerSet.Event event : events) {
            // The audio event produces two calls and the video event two more, which give the
            // first four entries checked below.
            event.invoke(listener);
        }
        AnalyticsCollector collector = new AnalyticsCollector();
        collector.eventTimes.put(7, time);
        AnalyticsListener.Events flags = new AnalyticsListener.Events();
        flags.flags.put(7, true);
        // Id 7 is flagged and has a time in the collector, so its time is copied into flags before
        // onEvents is called.
        new EventsFinishedEvent(collector, null).invoke(listener, flags);

        assertEquals(Arrays.asList("audioDecoderInitialized", "decoderInitialized",
                "videoEnabled", "decoderEnabled", "events"), calls);
        // The very same object is stored, not a copy.
        assertSame(time, flags.eventTimes.get(7));
    }

    @Test
    public void flagWithoutTimeStopsBeforeOnEvents() {
        AnalyticsListener.Events flags = new AnalyticsListener.Events();
        flags.flags.put(3, true);
        // Id 3 is flagged but the collector has no time for it, so invoke throws before reaching
        // onEvents and nothing is recorded.
        assertThrows(NullPointerException.class,
                () -> new EventsFinishedEvent(new AnalyticsCollector(), null).invoke(listener, flags));
        assertEquals(0, calls.size());
    }

    @Test
    public void slowMotionSegmentsSortByStartThenEndThenDivisor() {
        SlowMotionData.Segment a = new SlowMotionData.Segment(0, 500, 4);
        SlowMotionData.Segment b = new SlowMotionData.Segment(0, 500, 8);
        SlowMotionData.Segment c = new SlowMotionData.Segment(0, 900, 2);
        SlowMotionData.Segment d = new SlowMotionData.Segment(100, 200, 2);
        List<SlowMotionData.Segment> segments = new ArrayList<>(Arrays.asList(d, c, b, a));
        // a and b tie on start 0 and end 500 and are split by divisor, 4 before 8; c ends later at
        // 900; d starts at 100, after all of them.
        segments.sort(SlowMotionSegmentComparator.INSTANCE);
        assertEquals(Arrays.asList(a, b, c, d), segments);
    }
}
