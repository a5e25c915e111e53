// Stand-in for ExoPlayer's MutableFlags (ExoPlayer is not on the class path): the set of flags
// that exoplayer2/analytics/EventsFinishedEvent.java reads.
package com.google.android.exoplayer2.util;

import android.util.SparseBooleanArray;

public class MutableFlags {
    public final SparseBooleanArray flags = new SparseBooleanArray();
}
