/*
 * Counts UTF-8 bytes for a string and builds packed values from partial multi-byte sequences. IMPL
 * picks Utf8Processor(1) only when both unsafe array and buffer operations are available off
 * Android; otherwise it picks Utf8Processor(0).
 */
package unnamed;

public abstract class Utf8Util {
    public static final NotificationState IMPL;

    static {
        IMPL = UnsafeSupport.arrayOperationsAvailable && UnsafeSupport.bufferOperationsAvailable && !AndroidCheck.isAndroidDevice() ? new Utf8Processor(1) : new Utf8Processor(0);
    }

    public static int encodedLength(String string) {
        int utf16Length = string.length();
        int extra = 0;
        int index;
        // Skip the leading ASCII run
        for (index = 0; index < utf16Length && string.charAt(index) < 128; index++) {
        }
        int utf8Length = utf16Length;
        // Starts from one byte per UTF-16 unit and adds extra bytes for each wider char.
        while (index < utf16Length) {
            char current = string.charAt(index);
            if (current < 2048) {
                // Parsed as (127 - c) >>> 31, which is 1 exactly when c > 127. For example, 'é'
                // (233) gives -106 >>> 31 = 1, so it takes 2 bytes.
                utf8Length += 127 - current >>> 31;
                index++;
                continue;
            }
            int length = string.length();
            // Once a char of 2048 or more appears, this loop finishes the rest of the string, and
            // the outer loop then breaks.
            for (; index < length; index++) {
                char ch = string.charAt(index);
                if (ch < 2048) {
                    extra += 127 - ch >>> 31;
                } else {
                    // Chars from 2048 up take 3 bytes. A surrogate pair adds 2 and skips its low
                    // half, so the pair totals 1 + 1 + 2 = 4 bytes.
                    extra += 2;
                    if ('\ud800' <= ch && ch <= '\udfff') {
                        // A code point below 65536 at a surrogate means no valid pair starts here,
                        // so the string cannot be encoded.
                        if (Character.codePointAt(string, index) < 65536) {
                            throw new UnpairedSurrogateException(index, length);
                        }
                        index++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // A result smaller than the UTF-16 length means the int overflowed
        if (utf8Length < utf16Length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + ((long) utf8Length + 4294967296L));
        }
        return utf8Length;
    }

    /**
     * index points just past the lead byte, and limit - index is how many continuation bytes
     * follow it.
     */
    public static int partialCodePoint(byte[] bytes, int index, int limit) {
        byte first = bytes[index - 1];
        switch (limit - index) {
            case 0:
                // With no continuation bytes, the lead byte itself is returned when it is at most
                // -12; otherwise -1.
                if (first > -12) {
                    return -1;
                }
                return first;
            case 1:
                return twoByteCodePoint(first, bytes[index]);
            case 2:
                return threeByteCodePoint(first, bytes[index], bytes[index + 1]);
            default:
                // More than two trailing bytes is treated as a broken caller contract.
                throw new AssertionError();
        }
    }

    /**
     * Packs the bytes by XOR with second shifted left 8, or returns -1 when either byte is out of
     * range.
     */
    public static int twoByteCodePoint(int first, int second) {
        int result;
        if (first <= -12 && second <= -65) {
            result = first ^ second << 8;
        } else {
            result = -1;
        }

        return result;
    }

    public static int threeByteCodePoint(int first, int second, int third) {
        int result;
        // Same as the two-byte form, with third shifted left 16.
        if (first <= -12 && second <= -65 && third <= -65) {
            result = first ^ second << 8 ^ third << 16;
        } else {
            result = -1;
        }

        return result;
    }
}
