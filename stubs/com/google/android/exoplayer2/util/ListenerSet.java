// Stand-in for ExoPlayer's ListenerSet (ExoPlayer is not on the class path): only the two event
// shapes the first commit's exoplayer2/analytics/*Event.java implement.
package com.google.android.exoplayer2.util;

public final class ListenerSet {

    /** An event that delivers itself to one listener. */
    public interface Event {
        void invoke(Object listener);
    }

    /** Runs for each listener once an iteration of events has been delivered. */
    public interface IterationFinishedEvent {
        void invoke(Object listener, MutableFlags flags);
    }
}
