/*
 * Serves a single sample held in memory by its EmbeddedSampleSource: first the format, then the
 * sample bytes, then end of stream. readState moves from 0 to 1 when the format is handed out, and
 * to 2 once the sample is read, skipped or found missing. Both read paths first send a single
 * downstream format event.
 */
package unnamed;

public final class EmbeddedSampleStream implements SampleStream {
    public final EmbeddedSampleSource source;
    public boolean formatSent;
    /**
     * 0 before the format is read, 1 after it, 2 at end of stream.
     */
    public int readState;

    public EmbeddedSampleStream(EmbeddedSampleSource source) {
        this.source = source;
    }

    /**
     * formatSent makes the event fire once per stream.
     */
    public final void ensureFormatSent() {
        if (!formatSent) {
            EmbeddedSampleSource source = this.source;
            EventDispatcher dispatcher = source.eventDispatcher;
            int trackType = MediaTypes.getTrackType(source.format.sampleMimeType);
            Format format = source.format;
            dispatcher.downstreamFormatChanged(
                    trackType,
                    format,
                    0,
                    null,
                    0L
            );
            formatSent = true;
        }
    }

    @Override
    public final void maybeThrowError() {
        EmbeddedSampleSource source = this.source;
        // Loader errors are raised only while loading is unfinished.
        if (!source.loadFinished) {
            source.loader.maybeThrowError();
        }
    }

    @Override
    public final boolean isReady() {
        return this.source.ready;
    }

    @Override
    public final int skipData(long positionUs) {
        ensureFormatSent();
        // Any positive position skips the only sample, giving state 2 and one item skipped;
        // position 0, or a repeat skip, skips nothing.
        if (positionUs > 0 && this.readState != 2) {
            readState = 2;
            return 1;
        }
        return 0;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        ensureFormatSent();
        EmbeddedSampleSource source = this.source;
        boolean ready = source.ready;
        // Ready with no bytes means there is nothing to serve, so the stream goes straight to the
        // end state.
        if (ready && source.sampleBuffer == null) {
            readState = 2;
        }
        int state = readState;
        if (state == 2) {
            decoderInputBuffer.setFlags(4);
            return -4;
        }
        // Bit 2 of readFlags, or state 0, sends the format instead (-5). Otherwise the sample is
        // served, or -3 is returned while it is not ready yet.
        if ((readFlags & 2) == 0 && state != 0) {
            if (!ready) {
                return -3;
            }
            byte[] sampleData = source.sampleBuffer;
            sampleData.getClass();
            decoderInputBuffer.setFlags(1);
            decoderInputBuffer.timeUs = 0L;
            // Bit 4 skips copying the bytes but still sets the buffer's flags and time.
            if ((readFlags & 4) == 0) {
                decoderInputBuffer.ensureSpaceForWrite(source.sampleSize);
                decoderInputBuffer.data.put(sampleData, 0, source.sampleSize);
            }
            // Bit 1 leaves the state at 1 so the same sample can be read again; e.g. flags 1 and
            // then 0 return it twice before end of stream.
            if ((readFlags & 1) == 0) {
                readState = 2;
            }
            return -4;
        }
        formatHolder.format = source.format;
        readState = 1;
        return -5;
    }
}
