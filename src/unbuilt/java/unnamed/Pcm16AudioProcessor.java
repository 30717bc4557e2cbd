/*
 * configure accepts six input encodings and names encoding 2 as the output for the five others.
 * queueInput then rewrites each input sample as two bytes into a buffer from replaceOutputBuffer.
 * It reads the input by absolute index, so the input position moves only at the end, when it is
 * set to the limit to mark everything consumed. The output buffer is then flipped for reading.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor$UnhandledAudioFormatException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// Converts the supported input encodings to encoding 2 (16-bit PCM).
public final class Pcm16AudioProcessor extends BaseAudioProcessor {
    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int readBufferSize;
        int readPosition = inputBuffer.position();
        int readLimit = inputBuffer.limit();
        int size = readLimit - readPosition;
        // For 300 input bytes the output size is: 600 for encoding 3 (one byte per sample), 150
        // for 4 (75 four-byte floats), 300 for 268435456, 200 for 536870912 (100 three-byte
        // samples) and 150 for 805306368 (75 four-byte samples).
        switch (inputAudioFormat.encoding) {
            case 3:
                readBufferSize = size * 2;
                break;
            case 4:
                readBufferSize = size / 2;
                break;
            case 268435456:
                readBufferSize = size;
                break;
            case 536870912:
                readBufferSize = (size / 3) * 2;
                break;
            case 805306368:
                readBufferSize = size / 2;
                break;
            default:
                throw new IllegalStateException();
        }
        ByteBuffer buffer = replaceOutputBuffer(readBufferSize);
        switch (inputAudioFormat.encoding) {
            case 3:
                while (readPosition < readLimit) {
                    buffer.put((byte) 0);
                    // Recentres each unsigned byte into the high byte with a zero low byte. 0xFF
                    // gives 127, that is 0x7F00, and 0x00 gives -128, that is 0x8000.
                    buffer.put((byte) ((inputBuffer.get(readPosition) & 0xff) - 128));
                    readPosition++;
                }
                break;
            case 4:
                while (readPosition < readLimit) {
                    int adjustedRead2 = readPosition + 4;
                    float value = inputBuffer.getFloat(readPosition);
                    // Clamps to [-1, 1], scales by 32767 and truncates. For example, 0.5 gives
                    // 16383 (0x3FFF), written as low byte 0xFF then high byte 0x3F.
                    int i = (short) (int) (TimeUtil.clamp(value, -1.0f, 1.0f) * 32767.0f);
                    buffer.put((byte) (i & 255));
                    buffer.put((byte) ((i >> 8) & 255));
                    readPosition = adjustedRead2;
                }
                break;
            case 268435456:
                while (readPosition < readLimit) {
                    // Swaps each byte pair: input 0x12, 0x34 is written as 0x34, 0x12.
                    buffer.put(inputBuffer.get(readPosition + 1));
                    buffer.put(inputBuffer.get(readPosition));
                    readPosition += 2;
                }
                break;
            case 536870912:
                while (readPosition < readLimit) {
                    // Keeps bytes 1 and 2 of each three-byte sample and drops byte 0.
                    buffer.put(inputBuffer.get(readPosition + 1));
                    buffer.put(inputBuffer.get(readPosition + 2));
                    readPosition += 3;
                }
                break;
            case 805306368:
                while (readPosition < readLimit) {
                    // Keeps bytes 2 and 3 of each four-byte sample and drops bytes 0 and 1.
                    buffer.put(inputBuffer.get(readPosition + 2));
                    buffer.put(inputBuffer.get(readPosition + 3));
                    readPosition += 4;
                }
                break;
            default:
                throw new IllegalStateException();
        }
        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
    }

    @Override
    public final AudioFormat configure(AudioFormat inputAudioFormat) throws AudioProcessor$UnhandledAudioFormatException {
        int i = inputAudioFormat.encoding;
        if (i != 3 && i != 2 && i != 268435456 && i != 536870912 && i != 805306368 && i != 4) {
            throw new AudioProcessor$UnhandledAudioFormatException(inputAudioFormat);
        }
        // Other accepted encodings keep their sample rate and channel count with encoding 2, while
        // input already in encoding 2 gets AudioFormat.NOT_SET.
        if (i != 2) {
            return new AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2);
        }
        return AudioFormat.NOT_SET;
    }
}
