// Stand-in for ExoPlayer's ListenerSet (ExoPlayer is not on the class path): only the two event
// shapes the exoplayer2/analytics/*Event.java files implement.
package com.google.android.exoplayer2.util;

public final class ListenerSet {

    /** An event that delivers itself to one listener. */
    public interface Event<T> {
        void invoke(T listener);
    }

    /** Runs for each listener once an iteration of events has been delivered. */
    public interface IterationFinishedEvent<T, E extends MutableFlags> {
        void invoke(T listener, E eventFlags);
    }
}
