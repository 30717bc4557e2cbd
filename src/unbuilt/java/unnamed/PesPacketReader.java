/*
 * Rebuilds sections from the payloads it is given and passes each complete section to the
 * SectionHandler. A payload flagged as a start carries a pointer byte, and after a seek or a
 * discontinuity reading waits for such a payload. Each section has a 3-byte header holding a check
 * flag and a 12-bit length, and the rest of the section is gathered into the shared buffer,
 * possibly across several calls. A flagged section whose CRC does not check out is dropped and
 * forces a resync.
 */
package unnamed;

public final class PesPacketReader implements PayloadReader {
    public final SectionHandler handler;
    public final ParsableBuffer buffer = new ParsableBuffer(32);
    public boolean isScrambled;
    public int bytesRead;
    public int pesLength;
    public boolean resyncNeeded;

    @Override
    public final void seek(TimeAdjuster timeAdjuster, OutputSink outputSink, TrackIds trackIds) {
        this.handler.setup(timeAdjuster, outputSink, trackIds);
        // After a seek the rest of the current section is unusable, so reading waits for the next
        // start.
        this.resyncNeeded = true;
    }

    @Override
    public final void onDiscontinuity() {
        this.resyncNeeded = true;
    }

    @Override
    public final void consume(int i, ParsableBuffer source) {
        int i2 = 0;
        // Bit 0 of the flags marks a payload in which a section starts. Its first byte is then an
        // offset to that start.
        boolean z = (i & 1) != 0;
        if (z) {
            int v = source.readUnsignedByte();
            int i3 = source.position;
            // Offset plus position just after the offset byte. For example, an offset of 5 read at
            // position 0 gives a section start of 6.
            i2 = v + i3;
        }
        if (this.resyncNeeded) {
            // Without a start marker, bytes arriving while a resync is pending are discarded.
            if (!z) {
                return;
            }
            this.resyncNeeded = false;
            source.setPosition(i2);
            this.bytesRead = 0;
        }
        while (source.bytesLeft() > 0) {
            int i4 = this.bytesRead;
            ParsableBuffer sectionBuffer = this.buffer;
            if (i4 < 3) {
                if (i4 == 0) {
                    int v2 = source.readUnsignedByte();
                    // Peeks one byte by stepping back. A first byte of 255 ends this payload and
                    // waits for the next start.
                    source.setPosition(source.position - 1);
                    if (v2 == 255) {
                        this.resyncNeeded = true;
                        return;
                    }
                }
                // The header may be split across payloads, so only the bytes still missing from it
                // are copied.
                int min = Math.min(source.bytesLeft(), 3 - this.bytesRead);
                source.readBytes(sectionBuffer.data, this.bytesRead, min);
                int i5 = this.bytesRead + min;
                this.bytesRead = i5;
                if (i5 == 3) {
                    // Header complete: flag bit plus 12-bit length
                    sectionBuffer.setPosition(0);
                    sectionBuffer.setLimit(3);
                    sectionBuffer.skipBytes(1);
                    int v3 = sectionBuffer.readUnsignedByte();
                    int v4 = sectionBuffer.readUnsignedByte();
                    this.isScrambled = (v3 & 128) != 0;
                    // Adds the 3 header bytes to the 12-bit length. For example, bytes 0xB0 and
                    // 0x11 set the flag and give 17 + 3 = 20, and 0x81 with 0x00 gives 256 + 3 =
                    // 259.
                    int i6 = (((v3 & 15) << 8) | v4) + 3;
                    this.pesLength = i6;
                    byte[] bArr = sectionBuffer.data;
                    if (bArr.length < i6) {
                        // Grows to the larger of the need and double the current size, capped at
                        // 4098, the largest value the length field can produce.
                        sectionBuffer.ensureCapacity(Math.min(4098, Math.max(i6, bArr.length * 2)));
                    }
                } else {
                    continue;
                }
            } else {
                // Copies only up to the section's end, so bytes that follow stay for the next
                // section in this payload.
                int min2 = Math.min(source.bytesLeft(), this.pesLength - this.bytesRead);
                source.readBytes(sectionBuffer.data, this.bytesRead, min2);
                int i7 = this.bytesRead + min2;
                this.bytesRead = i7;
                int i8 = this.pesLength;
                if (i7 == i8) {
                    if (this.isScrambled) {
                        // The CRC is taken over the whole section, including its last 4 bytes, and
                        // a nonzero result drops the section.
                        if (TimeUtil.crc32(0, i8, -1, sectionBuffer.data) != 0) {
                            this.resyncNeeded = true;
                            return;
                        }
                        // Hides the trailing 4 check bytes from the handler.
                        sectionBuffer.setLimit(this.pesLength - 4);
                    } else {
                        sectionBuffer.setLimit(i8);
                    }
                    sectionBuffer.setPosition(0);
                    this.handler.consume(sectionBuffer);
                    // Resets so that a following section in the same payload starts a new header.
                    this.bytesRead = 0;
                }
            }
        }
    }

    public PesPacketReader(SectionHandler sectionHandler) {
        this.handler = sectionHandler;
    }
}
