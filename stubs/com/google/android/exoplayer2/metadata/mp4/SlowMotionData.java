// Stand-in for ExoPlayer's SlowMotionData (ExoPlayer is not on the class path): only the segment
// fields that SlowMotionSegmentComparator.java compares.
package com.google.android.exoplayer2.metadata.mp4;

public final class SlowMotionData {

    /** A part of a video played slowed down by speedDivisor. */
    public static final class Segment {
        public final long startTimeMs;
        public final long endTimeMs;
        public final int speedDivisor;

        public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
            this.speedDivisor = speedDivisor;
        }
    }
}
