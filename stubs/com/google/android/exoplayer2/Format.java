// Stand-in for ExoPlayer's Format (ExoPlayer is not on the class path): only what the
// exoplayer2/analytics/*Event.java and SlowMotionSegmentComparator use.
package com.google.android.exoplayer2;

public final class Format {
}
