// Stand-in for ExoPlayer's AnalyticsListener (ExoPlayer is not on the class path): the callbacks
// in the form the exoplayer2/analytics/*Event.java files call them, each doing nothing
// unless a listener overrides it.
package com.google.android.exoplayer2.analytics;

import android.util.SparseArray;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MutableFlags;

public interface AnalyticsListener {

    /** When an event happened. */
    final class EventTime {
    }

    /** The flags of the events of one iteration, with the time of each. */
    final class Events extends MutableFlags {
        /**
         * This is a public field in this stub, whereas ExoPlayer keeps these times private and
         * hands them out through getEventTime(flag).
         */
        public final SparseArray<EventTime> eventTimes = new SparseArray<>();
    }

    default void onAudioInputFormatChanged(EventTime eventTime, Format format) {
    }

    default void onVideoInputFormatChanged(EventTime eventTime, Format format) {
    }

    /**
     * From here on the callbacks take no arguments in this stub, unlike ExoPlayer, where each
     * receives an EventTime and the event's data.
     */
    default void onAudioDecoderInitialized() {
    }

    default void onBandwidthEstimate() {
    }

    default void onDecoderDisabled() {
    }

    default void onDecoderEnabled() {
    }

    default void onDecoderInitialized() {
    }

    default void onDecoderInputFormatChanged() {
    }

    default void onDownstreamFormatChanged() {
    }

    default void onDrmKeysLoaded() {
    }

    default void onDrmKeysRemoved() {
    }

    default void onDrmKeysRestored() {
    }

    default void onDrmSessionAcquired() {
    }

    default void onDrmSessionManagerError() {
    }

    default void onDrmSessionReleased() {
    }

    default void onDroppedVideoFrames() {
    }

    default void onEvents() {
    }

    default void onIsPlayingChanged() {
    }

    default void onLoadCanceled() {
    }

    default void onLoadCompleted() {
    }

    default void onLoadError() {
    }

    default void onLoadStarted() {
    }

    default void onMediaItemTransition() {
    }

    default void onPlayWhenReadyChanged() {
    }

    default void onPlaybackParametersChanged() {
    }

    default void onPlaybackStateChanged() {
    }

    default void onPlaybackSuppressionReasonChanged() {
    }

    default void onPlayerError() {
    }

    default void onPlayerStateChanged() {
    }

    default void onPositionDiscontinuity() {
    }

    default void onRenderedFirstFrame() {
    }

    default void onRepeatModeChanged() {
    }

    default void onSeekProcessed() {
    }

    default void onShuffleModeChanged() {
    }

    default void onStaticMetadataChanged() {
    }

    default void onSurfaceSizeChanged() {
    }

    default void onTimelineChanged() {
    }

    default void onTracksChanged() {
    }

    default void onUpstreamDiscarded() {
    }

    default void onVideoDecoderInitialized() {
    }

    default void onVideoDecoderReleased() {
    }

    default void onVideoDisabled() {
    }

    default void onVideoEnabled() {
    }

    default void onVideoFrameProcessingOffset() {
    }

    default void onVideoSizeChanged() {
    }
}
