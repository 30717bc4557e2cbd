/*
 * Comparison step that turns a sign into one of three j80 constants through f: negative gives b,
 * positive gives c and zero gives a.
 */
package unnamed;

import java.util.Comparator;

public final class h80 extends j80 {
    public static j80 f(int i) {
        if (i < 0) {
            return j80.b;
        }
        if (i > 0) {
            return j80.c;
        }
        return j80.a;
    }

    @Override
    public final j80 a(int i, int i1) {
        // Compares the ints directly rather than subtracting them, so extreme values cannot
        // overflow.
        return f(i < i1 ? -1 : i > i1 ? 1 : 0);
    }

    @Override
    public final j80 b(Object o, Object o1, Comparator comparator) {
        return f(comparator.compare(o, o1));
    }

    @Override
    public final j80 c(boolean z, boolean z1) {
        // c orders false before true; d swaps the roles, so true comes first.
        return f(z == z1 ? 0 : z ? 1 : -1);
    }

    @Override
    public final j80 d(boolean z, boolean z1) {
        return f(z1 == z ? 0 : z1 ? 1 : -1);
    }

    @Override
    public final int e() {
        return 0;
    }
}
