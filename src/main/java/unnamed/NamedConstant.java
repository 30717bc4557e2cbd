/*
 * Fixed set of named constants, each pairing a name with a kind of 0 or 1. The printed form is the
 * name alone, whatever the kind.
 */
package unnamed;

public final class NamedConstant {

    public static final NamedConstant TINK = new NamedConstant("TINK",0);
    public static final NamedConstant CRUNCHY = new NamedConstant("CRUNCHY",0);
    public static final NamedConstant NO_PREFIX = new NamedConstant("NO_PREFIX",0);
    public static final NamedConstant ENABLED = new NamedConstant("ENABLED",1);
    public static final NamedConstant DISABLED = new NamedConstant("DISABLED",1);
    public static final NamedConstant DESTROYED = new NamedConstant("DESTROYED",1);

    public final String name;
    public final int kind;

    public NamedConstant(String str,int kind){
        this.kind = kind;
        this.name = str;
    }

    @Override
    public final String toString()
    {
        // Both branches return the name, so kind never changes the printed text; for example,
        // DISABLED (kind 1) and TINK (kind 0) each print their own name.
        switch(this.kind){
            case 0:
                return this.name;
            default:
                return this.name;
        }
    }
}
