// Stand-in for ExoPlayer's MediaLoadData (ExoPlayer is not on the class path): only what the
// exoplayer2/analytics/*Event.java and SlowMotionSegmentComparator use.
package com.google.android.exoplayer2.source;

public final class MediaLoadData {
}
