/*
 * Small value type pairing a kind number with a string. It provides named constants, an "identity"
 * instance, and codec strings built from two header values. It also serves as a separator when
 * joining items and as a text matcher that sets state bits. toString returns the string only for
 * kinds 0 and 1.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class PrefixType implements sy0 {

    /**
     * All four named constants use kind 0, so each prints as its own name.
     */
    public static final PrefixType TINK = new PrefixType("TINK", 0);
    public static final PrefixType CRUNCHY = new PrefixType("CRUNCHY", 0);
    public static final PrefixType LEGACY = new PrefixType("LEGACY", 0);
    public static final PrefixType NO_PREFIX = new PrefixType("NO_PREFIX", 0);
    public static final String[] INTERPOLATOR_NAMES = {"standard", "accelerate", "decelerate", "linear"};

    public final int type;
    public final String value;

    public PrefixType(String value, int i) {
        this.type = i;
        this.value = value;
    }

    public PrefixType() {
        this.type = 1;
        this.value = "identity";
    }

    public PrefixType(String str) {
        this.type = 4;
        str.getClass();
        this.value = str;
    }

    public static PrefixType buildCodecString(kb3 data) {
        String prefix;
        // After H(2), profile is the first value shifted right by 1. Bit 0 of the first value
        // becomes level bit 5, and bits 3 to 7 of the second value become level bits 0 to 4.
        // Example: 16 and 48 give profile 8 and level 6, so "hev1.08.06".
        data.H(2);
        int first = data.v();
        int profile = first >> 1;
        int level = ((data.v() >> 3) & 31) | ((first & 1) << 5);
        // Profiles 4, 5 and 7 give "dvhe", 8 gives "hev1" and 9 gives "avc3"; any other profile
        // returns null.
        if (profile != 4 && profile != 5 && profile != 7) {
            if (profile == 8) {
                prefix = "hev1";
            } else if (profile != 9) {
                return null;
            } else {
                prefix = "avc3";
            }
        } else {
            prefix = "dvhe";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(".0");
        sb.append(profile);
        sb.append(level >= 10 ? "." : ".0");
        sb.append(level);
        // Kind 2 makes toString fall back to Object's default.
        return new PrefixType(sb.toString(), 2);
    }

    @Override
    public Object a() {
        return this;
    }

    /**
     * Writes the items separated by value; an empty iterator writes nothing. A null item throws,
     * and because StringBuilder never throws IOException, any such exception is wrapped in
     * AssertionError.
     */
    public void appendJoined(StringBuilder sb, Iterator it) {
        try {
            if (it.hasNext()) {
                Object next = it.next();
                Objects.requireNonNull(next);
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) this.value);
                    Object next2 = it.next();
                    Objects.requireNonNull(next2);
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public String joinToString(List list) {
        Iterator it = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendJoined(sb, it);
        return sb.toString();
    }

    @Override
    public boolean d(CharSequence charSequence, int start, int end, g25 state) {
        // A range equal to value keeps bits 0 and 1 of state.c, sets bit 4 and returns false; any
        // other text returns true.
        if (TextUtils.equals(charSequence.subSequence(start, end), this.value)) {
            state.c = (state.c & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                return this.value;
            case 1:
                return this.value;
            default:
                return super.toString();
        }
    }
}
