// Stand-in for the DecoView chart library's DecoEvent (the library is not served): a timed change
// of a DecoView's series, either showing/hiding them or moving one to a new position.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    /**
     * Only EVENT_SHOW exists here and a move event has a null type, whereas the real enum has more
     * kinds, EVENT_MOVE among them.
     */
    public enum EventType {
        EVENT_SHOW
    }

    public interface ExecuteEventListener {
        void onEventStart(DecoEvent decoEvent);

        void onEventEnd(DecoEvent decoEvent);
    }

    /** null for a move event. */
    public final EventType eventType;
    public final boolean show;
    public final float endPosition;
    /** -1: every series. */
    public final int index;
    public final long delay, duration;
    public final ExecuteEventListener listener;

    DecoEvent(Builder builder) {
        eventType = builder.eventType;
        show = builder.show;
        endPosition = builder.endPosition;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
        listener = builder.listener;
    }

    public static class Builder {
        private EventType eventType;
        private boolean show;
        private float endPosition;
        private int index = -1;
        private long delay = 0, duration = 1000;
        private ExecuteEventListener listener;

        public Builder(EventType eventType, boolean show) {
            this.eventType = eventType;
            this.show = show;
        }

        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setListener(ExecuteEventListener listener) {
            this.listener = listener;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
