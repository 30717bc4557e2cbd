/*
 * Static helpers that each forward one value to a PlaybackMetrics or TrackChangeEvent builder from
 * android.media.metrics and discard the builder the setter returns.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class MetricsBuilders {
    public static void setStreamSource(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamSource(i);
    }

    /**
     * The byte count is passed to the builder unchanged.
     */
    public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkBytesRead(j);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    public static void setNetworkTransferDuration(PlaybackMetrics.Builder builder, long j) {
        // The platform setter takes this duration in milliseconds.
        builder.setNetworkTransferDurationMillis(j);
    }

    public static void resetTrackState(TrackChangeEvent.Builder builder) {
        // Always sets state 0, which the platform defines as TRACK_STATE_OFF.
        builder.setTrackState(0);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void setLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }
}
