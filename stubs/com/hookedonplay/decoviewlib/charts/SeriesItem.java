// Stand-in for the DecoView chart library's SeriesItem (the library is not served): one arc of a
// DecoView, with its colour, line width, range, current position and visibility.
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {
    /**
     * These public, mutable fields let the stub DecoView read and move a series, whereas the real
     * SeriesItem keeps its state behind methods.
     */
    public final int color;
    public final float minValue, maxValue;
    public float position;
    public float lineWidth;
    public boolean visible;

    SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        position = builder.initialValue;
        lineWidth = builder.lineWidth;
        visible = builder.initialVisibility;
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f, maxValue = 100f, initialValue = 0f;
        private float lineWidth = 10f;
        private boolean initialVisibility = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
