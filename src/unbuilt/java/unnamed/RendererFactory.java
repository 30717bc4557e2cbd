/*
 * Creates one renderer of each kind per call and returns them in the fixed order video, audio,
 * text, metadata, auxiliary. The video and audio renderers share the context and the allocator
 * created with the factory. The audio renderer also gets an AudioOutputSink built from a
 * MediaSessionHolder whose processor chain is filled with a default when unset.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Builds the video, audio, text, metadata and auxiliary renderers used for playback.
 */
public final class RendererFactory {
    public final Context context;
    /**
     * Created once in the constructor and passed to every video and audio renderer this factory
     * builds.
     */
    public final LoginDbUtil allocator;

    public RendererFactory(Context context) {
        this.context = context;
        allocator = new LoginDbUtil(19);
    }

    public final TrackRenderer[] buildRenderers(Handler handler, PlayerComponent videoListener, PlayerComponent audioListener, PlayerComponent textListener, PlayerComponent metadataListener) {
        ArrayList list = new ArrayList();
        VideoTrackRenderer videoRenderer = new VideoTrackRenderer(context, allocator, handler, videoListener);
        list.add(videoRenderer);
        MediaSessionHolder builder = new MediaSessionHolder();
        builder.context = context;
        builder.audioCapabilities = AudioCapabilitySet.DEFAULT;
        builder.bufferSizing = BufferSizePolicy.DEFAULT;
        // The default chain is built only when the holder has no chain yet.
        if (((ItemAutoMenuBinding) builder.audioProcessorChain) == null) {
            // Default chain: no extra processors, followed by trimming and resampling
            AudioProcessor[] initialProcessors = new AudioProcessor[0];
            TrimmingProcessor silenceSkippingAudioProcessor = new TrimmingProcessor();
            ResamplingProcessor resampler = new ResamplingProcessor();
            resampler.speed = 1.0f;
            resampler.pitch = 1.0f;
            AudioFormat audioFormat = AudioFormat.NOT_SET;
            resampler.inputFormat = audioFormat;
            resampler.outputFormat = audioFormat;
            resampler.pendingFormat = audioFormat;
            resampler.unusedFormat = audioFormat;
            ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
            resampler.outputBuffer = byteBuffer;
            resampler.shortOutputBuffer = byteBuffer.asShortBuffer();
            resampler.inputBuffer = byteBuffer;
            resampler.outputIndex = -1;
            ItemAutoMenuBinding defaultAudioSink = new ItemAutoMenuBinding();
            // Sized for the initial processors plus two; with no initial processors, this array
            // holds the trimming processor at index 0 and the resampler at index 1.
            AudioProcessor[] processors = new AudioProcessor[initialProcessors.length + 2];
            defaultAudioSink.audioProcessors = processors;
            // The initial processors are copied first, so the trimming and resampling processors
            // always take the last two slots.
            System.arraycopy(initialProcessors, 0, processors, 0, initialProcessors.length);
            defaultAudioSink.trimmingProcessor = silenceSkippingAudioProcessor;
            defaultAudioSink.resamplingProcessor = resampler;
            processors[initialProcessors.length] = silenceSkippingAudioProcessor;
            processors[initialProcessors.length + 1] = resampler;
            builder.audioProcessorChain = defaultAudioSink;
        }
        AudioOutputSink audioSink = new AudioOutputSink(builder);
        AudioTrackRenderer audioRenderer = new AudioTrackRenderer(context, allocator, handler, audioListener, audioSink);
        list.add(audioRenderer);
        // The text and metadata renderers receive the handler's Looper rather than the handler
        // itself.
        TextTrackRenderer textRenderer = new TextTrackRenderer(textListener, handler.getLooper());
        list.add(textRenderer);
        com.google.android.exoplayer2.metadata.MetadataRenderer metadataRenderer = new com.google.android.exoplayer2.metadata.MetadataRenderer(metadataListener, handler.getLooper());
        list.add(metadataRenderer);
        list.add(new AuxiliaryRenderer());
        // Passing a zero-length array lets toArray allocate one of exactly the list's size, here
        // five.
        return (TrackRenderer[]) list.toArray(new TrackRenderer[0]);
    }
}
