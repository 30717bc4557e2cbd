/*
 * Named constants, each pairing a printable name with kind. Since equals is not overridden,
 * instances compare by identity, so two constants with the same name stay distinct.
 */
package unnamed;

// Two variant sets share this class; kind tells which set an instance belongs to.
public final class PrefixVariant {

    public static final PrefixVariant BASIC_TINK = new PrefixVariant("TINK", 0);
    public static final PrefixVariant BASIC_CRUNCHY = new PrefixVariant("CRUNCHY", 0);
    public static final PrefixVariant BASIC_NO_PREFIX = new PrefixVariant("NO_PREFIX", 0);
    public static final PrefixVariant TINK = new PrefixVariant("TINK", 1);
    public static final PrefixVariant CRUNCHY = new PrefixVariant("CRUNCHY", 1);
    public static final PrefixVariant LEGACY = new PrefixVariant("LEGACY", 1);
    public static final PrefixVariant NO_PREFIX = new PrefixVariant("NO_PREFIX", 1);

    public final int kind;
    public final String str;

    public PrefixVariant(String str, int kind) {
        this.kind = kind;
        this.str = str;
    }

    @Override
    public String toString() {
        // Both known kinds print only the stored name, so BASIC_TINK and TINK both print TINK. Any
        // other kind, possible only through the public constructor, falls back to Object.toString.
        switch (this.kind) {
            case 0:
                return this.str;
            case 1:
                return this.str;
            default:
                return super.toString();
        }
    }
}
