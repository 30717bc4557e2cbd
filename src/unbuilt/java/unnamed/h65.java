/*
 * Immutable holder of fourteen values, with equals and hashCode defined over all of them. equals
 * needs the exact class and compares objects through xt1.o and primitives with ==. hashCode folds
 * the fields together with the factor 31, using DatabaseBuilderFactory helpers.
 */
package unnamed;

import java.util.List;

public final class h65 extends f65 {
    public final String j;
    public final List k;
    public final int l;
    public final fe5 m;
    public final float n;
    public final fe5 o;
    public final float p;
    public final float q;
    public final int r;
    public final int s;
    public final float t;
    public final float u;
    public final float v;
    public final float w;

    public h65(String j, List k, int l, fe5 m, float n, fe5 o, float p, float q, int r, int s, float t, float u,
            float v, float w) {
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class cls = o.getClass();
            if (h65.class == cls) {
                h65 other = (h65) o;
                if (!xt1.o(j, other.j)) {
                    return false;
                }
                if (!xt1.o(m, other.m)) {
                    return false;
                }
                // Floats are compared with ==, so two distinct instances with NaN in the same
                // field are unequal, while 0.0f and -0.0f count as equal.
                if (n == other.n) {
                    if (!xt1.o(this.o, other.o)) {
                        return false;
                    }
                    if (p == other.p && q == other.q && r == other.r && s == other.s && t == other.t && u == other.u
                            && v == other.v && w == other.w && l == other.l) {
                        if (!xt1.o(k, other.k)) {
                            return false;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // j and k are dereferenced without a null check, so hashCode throws NullPointerException
        // if either is null; m and o add 0 when null.
        int i = j.hashCode() * 31;
        int i1 = (k.hashCode() + i) * 31;
        fe5 m = this.m;
        int hash = DatabaseBuilderFactory.hashFloat((i1 + (m != null ? m.hashCode() : 0)) * 31, n, 31);
        fe5 o = this.o;
        int hash1 = DatabaseBuilderFactory.hashFloat(
                DatabaseBuilderFactory.hashFloat((hash + (o != null ? o.hashCode() : 0)) * 31, p, 31), q, 31);
        // The int fields r and s are mixed in at their own places among the floats, and the order
        // matters for the result.
        int hash2 = DatabaseBuilderFactory.hashInt(r, hash1, 31);
        int hash3 = DatabaseBuilderFactory.hashFloat(DatabaseBuilderFactory.hashFloat(
                DatabaseBuilderFactory.hashFloat(DatabaseBuilderFactory.hashFloat(
                        DatabaseBuilderFactory.hashInt(s, hash2, 31), t, 31), u, 31), v, 31), w, 31);
        // l is not multiplied by the factor; it is added at the very end, after all other fields.
        return Integer.hashCode(l) + hash3;
    }
}
