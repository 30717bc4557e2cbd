/*
 * Delivers a video size change to a single listener, with kind fixed by the constructor used. Kind
 * 0 treats the listener as a metrics collector and, when its pending video format has no height
 * yet, replaces that format with a copy carrying the new width and height. Kind 1 forwards the
 * size to a player event listener's onVideoSizeChanged.
 */
package unnamed;

public final class ActionConsumer implements ListenerAction {
    public final int kind;
    public final VideoDimensions videoSize;

    /**
     * eventTiming is not stored; only the size is kept.
     */
    public ActionConsumer(EventTiming eventTiming, VideoDimensions videoSize) {
        kind = 0;
        this.videoSize = videoSize;
    }

    public ActionConsumer(VideoDimensions videoSize) {
        kind = 1;
        this.videoSize = videoSize;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0:
                {
                    MetricsCollector collector = (MetricsCollector) (AnalyticsCallback) listener;
                    ValueTriple pending = collector.pendingVideoFormat;
                    VideoDimensions videoSize = this.videoSize;
                    if (pending != null) {
                        MediaFormat format = (MediaFormat) pending.value;
                        // Fill in the size when the pending format does not know it yet.
                        if (format.height == -1) {
                            MediaFormatBuilder builder = format.buildUpon();
                            builder.width = videoSize.width;
                            builder.height = videoSize.height;
                            MediaFormat updated = new MediaFormat(builder);
                            // Rebuilt with the same extra and label; when no format is pending or
                            // its height is already set, the collector is left unchanged.
                            collector.pendingVideoFormat = new ValueTriple(updated, pending.extra, (String) pending.label, 7);
                        }
                    }
                    int width = videoSize.width;
                    return;
                }
            default:
                {
                    VideoDimensions videoSize = this.videoSize;
                    ((PlayerEventListener) listener).onVideoSizeChanged(videoSize);
                    return;
                }
        }
    }
}
