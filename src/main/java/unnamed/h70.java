/*
 * Builds four packed long constants, each with one number in the upper 32 bits and another in the
 * lower 32; b(long) maps them to names.
 */
package unnamed;

public abstract class h70 {
    public static final int e;
    public static final long a;
    public static final long b;
    public static final long c;
    public static final long d;

    static {
        e = 0;
        long l = 3;
        long l1 = l << 32;
        // Worked values: a is 3 << 32 with low word 0, b and c keep 3 << 32 with low words 1 and
        // 2, and d is 4 << 32 with low word 3.
        a = 0 & 0xffffffffL | l1;
        b = 1 & 0xffffffffL | l1;
        c = l1 | 2 & 0xffffffffL;
        d = l & 0xffffffffL | (long) 4 << 32;
    }

    public static final boolean a(long l, long l1) {
        return l == l1;
    }

    public static String b(long l) {
        if (a(l, a)) {
            return "Rgb";
        }
        if (a(l, b)) {
            return "";
        }
        if (a(l, c)) {
            return "";
        }
        if (a(l, d)) {
            return "";
        }
        // Any long other than the four constants gives "Unknown".
        return "Unknown";
    }
}
