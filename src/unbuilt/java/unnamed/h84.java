/*
 * Extends i84 with two more long values, d and e, and passes source and the first two longs to
 * super.
 */
package unnamed;

public final class h84 extends i84 {
    public final long d;
    public final long e;

    public h84(mr3 source, long l, long l1, long d, long e) {
        super(source, l, l1);
        this.d = d;
        this.e = e;
    }
}
