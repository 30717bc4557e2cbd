/*
 * Turns one encoded subtitle sample into a list of bitmap cues. The sample is inflated first when
 * it starts with the zlib marker, then read as sections, each with a one-byte type and a two-byte
 * length. Palette, bitmap and plane sections fill a shared SubtitleState, and an end section turns
 * that state into a cue when every part is present. The state is cleared at the start of each call
 * and after each end section, so a display set never spans two calls. The decoder keeps its
 * buffers and Inflater between calls, so one instance should decode one stream at a time.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

public final class DvbSubtitleDecoder extends SubtitleDecoderBase {
    public final ByteReader inputBuffer = new ByteReader();
    public final ByteReader inflatedBuffer = new ByteReader();
    public final SubtitleState subtitleState = new SubtitleState();
    public Inflater inflater;

    @Override
    public final SubtitleData decode(int length, boolean reset, byte[] data) {
        // Both reader buffers are reused on every call; wrap points this one at the caller's
        // array, limited to the first length bytes.
        ByteReader buffer = this.inputBuffer;
        buffer.wrap(data, length);
        // 0x78 marks a zlib-compressed payload
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120) {
            if (this.inflater == null) {
                this.inflater = new Inflater();
            }
            Inflater inflater = this.inflater;
            ByteReader inflated = this.inflatedBuffer;
            // When inflation fails the original bytes are parsed as they are.
            if (TimeUtil.inflate(buffer, inflated, inflater)) {
                buffer.wrap(inflated.data, inflated.limit);
            }
        }
        SubtitleState state = this.subtitleState;
        // Cleared before parsing so a display set left unfinished by an earlier sample cannot add
        // its size, data or palette to this one.
        state.planeWidth = 0;
        int[] palette = state.palette;
        ByteReader bitmapData = state.bitmapData;
        state.planeHeight = 0;
        state.bitmapX = 0;
        state.bitmapY = 0;
        state.bitmapWidth = 0;
        state.bitmapHeight = 0;
        bitmapData.reset(0);
        state.paletteSet = false;
        ArrayList cues = new ArrayList();
        // Three bytes are the smallest section header: one type byte and two length bytes.
        while (buffer.bytesLeft() >= 3) {
            int limit = buffer.limit;
            int sectionType = buffer.readUnsignedByte();
            int sectionLength = buffer.readUnsignedShort();
            int sectionEnd = buffer.position + sectionLength;
            SubtitleCue cue = null;
            // A section claiming more bytes than remain moves the reader to the end, which stops
            // the loop without a cue.
            if (sectionEnd > limit) {
                buffer.setPosition(limit);
            } else {
                if (sectionType == 128) {
                    // end of a display set: build the cue from the collected state
                    int bitmapLimit;
                    // A cue needs a nonzero plane and bitmap size, a nonzero bitmap buffer filled
                    // to exactly its length and a palette.
                    if (state.planeWidth != 0 && state.planeHeight != 0 && state.bitmapWidth != 0 && state.bitmapHeight != 0
                            && (bitmapLimit = bitmapData.limit) != 0 && bitmapData.position == bitmapLimit && state.paletteSet) {
                        // Rewinds the filled bitmap buffer so the pixel codes are read from its
                        // start.
                        bitmapData.setPosition(0);
                        int pixelCount = state.bitmapWidth * state.bitmapHeight;
                        int[] pixels = new int[pixelCount];
                        int pixelIndex = 0;
                        while (pixelIndex < pixelCount) {
                            int colorIndex = bitmapData.readUnsignedByte();
                            // A nonzero byte is one pixel of that palette colour; zero opens a run
                            // code that the next byte describes.
                            if (colorIndex != 0) {
                                int nextIndex = pixelIndex + 1;
                                pixels[pixelIndex] = palette[colorIndex];
                                pixelIndex = nextIndex;
                            } else {
                                // run-length encoded sequence
                                int switchBits = bitmapData.readUnsignedByte();
                                if (switchBits != 0) {
                                    // Bit 64 selects a 14-bit length, made of the low 6 bits and
                                    // the next byte, instead of a 6-bit one; bit 128 makes the
                                    // next byte the run's palette index, otherwise the run is 0.
                                    // Example: 00 45 gives 5 pixels of 0; 00 C1 2C 07 gives (1 <<
                                    // 8) | 0x2C = 300 pixels of palette[7]. A zero flag byte
                                    // writes nothing.
                                    int runEnd = ((switchBits & 64) == 0 ? switchBits & 63 : ((switchBits & 63) << 8) | bitmapData.readUnsignedByte()) + pixelIndex;
                                    int runColor = (switchBits & 128) == 0 ? 0 : palette[bitmapData.readUnsignedByte()];
                                    Arrays.fill(pixels, pixelIndex, runEnd, runColor);
                                    pixelIndex = runEnd;
                                }
                            }
                        }
                        Bitmap createBitmap = Bitmap.createBitmap(pixels, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = state.bitmapX;
                        float planeWidth = state.planeWidth;
                        float bitmapY = state.bitmapY;
                        float planeHeight = state.planeHeight;
                        // Position and size are passed as fractions of the plane. Example: bitmapX
                        // 480 on a planeWidth of 1920 gives 0.25, and a bitmapWidth of 960 gives
                        // 0.5.
                        cue = new SubtitleCue(null, null, null, createBitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0,
                                Integer.MIN_VALUE, -3.4028235E38f, state.bitmapWidth / planeWidth, state.bitmapHeight / planeHeight, false,
                                -16777216, Integer.MIN_VALUE, 0.0f);
                    }
                    // Cleared whether or not a cue was built, so the next display set starts
                    // empty.
                    state.planeWidth = 0;
                    state.planeHeight = 0;
                    state.bitmapX = 0;
                    state.bitmapY = 0;
                    state.bitmapWidth = 0;
                    state.bitmapHeight = 0;
                    bitmapData.reset(0);
                    state.paletteSet = false;
                } else {
                    switch (sectionType) {
                        case 20: {
                            // palette entries, converted from YCrCb to ARGB
                            if (sectionLength % 5 != 2) {
                                break;
                            }
                            // Reached only when the length is 2 + 5n: two leading bytes are
                            // skipped, then n entries of five bytes follow. Example: length 12
                            // gives two entries.
                            buffer.skipBytes(2);
                            // Indexes not listed in this section become 0, which is fully
                            // transparent since alpha is 0.
                            Arrays.fill(palette, 0);
                            for (int entries = sectionLength / 5; entries > 0; entries--) {
                                int paletteIndex = buffer.readUnsignedByte();
                                int yValue = buffer.readUnsignedByte();
                                int crValue = buffer.readUnsignedByte();
                                int cbValue = buffer.readUnsignedByte();
                                int alpha = buffer.readUnsignedByte();
                                double y = yValue;
                                double cr = crValue - 128;
                                double cb = cbValue - 128;
                                // Packs alpha << 24, red << 16, green << 8 and blue, with red = Y
                                // + 1.402·Cr, green = Y − 0.34414·Cb − 0.71414·Cr and blue = Y +
                                // 1.772·Cb, each clamped to 0..255. Example: Y 235, Cr 128, Cb
                                // 128, alpha 255 gives 0xFFEBEBEB.
                                palette[paletteIndex] = (TimeUtil.constrain((int) (y - (cb * 0.34414d) - cr * 0.71414d), 0, 255) << 8)
                                        | (TimeUtil.constrain((int) ((1.402d * cr) + y), 0, 255) << 16)
                                        | (alpha << 24)
                                        | TimeUtil.constrain((int) ((1.772d * cb) + y), 0, 255);
                            }
                            state.paletteSet = true;
                            break;
                        }
                        case 21: {
                            // bitmap data, possibly split over several sections
                            if (sectionLength < 4) {
                                break;
                            }
                            // Three bytes are skipped; bit 128 of the fourth marks the first
                            // fragment of an object.
                            buffer.skipBytes(3);
                            boolean isFirstSection = (buffer.readUnsignedByte() & 128) != 0;
                            int remaining = sectionLength - 4;
                            if (isFirstSection) {
                                // A first fragment needs seven more bytes: a three-byte length,
                                // then two bytes each for width and height.
                                if (remaining < 7) {
                                    break;
                                }
                                int objectLength = buffer.readUnsignedInt24();
                                if (objectLength < 4) {
                                    break;
                                }
                                state.bitmapWidth = buffer.readUnsignedShort();
                                state.bitmapHeight = buffer.readUnsignedShort();
                                // The stored length counts the four width and height bytes, so the
                                // pixel buffer gets four fewer. Example: 1004 gives a 1000-byte
                                // buffer, and the fragment's own data is sectionLength − 11 bytes.
                                objectLength -= 4;
                                bitmapData.reset(objectLength);
                                remaining = sectionLength - 11;
                            }
                            int position = bitmapData.position;
                            int bitmapLimit = bitmapData.limit;
                            // Copies no more than the buffer still has room for; later fragments
                            // append at the saved position until it reaches the limit, which the
                            // end section checks.
                            if (position < bitmapLimit && remaining > 0) {
                                int min = Math.min(remaining, bitmapLimit - position);
                                buffer.readBytes(bitmapData.data, position, min);
                                bitmapData.setPosition(position + min);
                            }
                            break;
                        }
                        case 22:
                            // plane size and bitmap position
                            if (sectionLength < 19) {
                                break;
                            }
                            // Needs 19 bytes: width and height, 11 skipped bytes, then x and y,
                            // two bytes each apart from the skipped run.
                            state.planeWidth = buffer.readUnsignedShort();
                            state.planeHeight = buffer.readUnsignedShort();
                            buffer.skipBytes(11);
                            state.bitmapX = buffer.readUnsignedShort();
                            state.bitmapY = buffer.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                }
                // Jumping to the section end, whatever was read, skips unread fields and keeps the
                // next header aligned.
                buffer.setPosition(sectionEnd);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        // The cue list is wrapped read-only before being returned.
        return new MultiRoleHandler(28, Collections.unmodifiableList(cues));
    }
}
