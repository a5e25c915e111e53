/*
 * Orders slow-motion segments by start time, then by end time, then by speed divisor, each
 * ascending; a later key is used only to break ties.
 */
package com.google.android.exoplayer2.metadata.mp4;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

public final class SlowMotionSegmentComparator implements Comparator<SlowMotionData.Segment> {
    public static final SlowMotionSegmentComparator INSTANCE = new SlowMotionSegmentComparator();

    @Override
    public final int compare(SlowMotionData.Segment segment, SlowMotionData.Segment segment2) {
        // For example, segments (0, 100, 2) and (0, 50, 4) tie on start time, so the second sorts
        // first because 50 < 100.
        return ComparisonChain.start().compare(segment.startTimeMs, segment2.startTimeMs).compare(segment.endTimeMs, segment2.endTimeMs).compare(segment.speedDivisor, segment2.speedDivisor).result();
    }
}
