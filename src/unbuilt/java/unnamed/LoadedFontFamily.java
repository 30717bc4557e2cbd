/*
 * Font family wrapping one loaded typeface, with equality, hashing and string form all taken from
 * that typeface.
 */
package unnamed;

public final class LoadedFontFamily extends FontFamilyBase {
    public final TypefaceHandle typeface;

    public LoadedFontFamily(TypefaceHandle typeface) {
        this.typeface = typeface;
    }

    @Override
    public final boolean equals(Object other) {
        // Same instance is equal at once; otherwise only another LoadedFontFamily with an equal
        // typeface counts, so subclasses of FontFamilyBase of other kinds never match.
        if (this != other) {
            if (other instanceof LoadedFontFamily) {
                TypefaceHandle otherTypeface = ((LoadedFontFamily) other).typeface;
                if (this.typeface.equals(otherTypeface)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Uses only the typeface hash, consistent with equals.
        return this.typeface.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadedFontFamily(typeface=" + this.typeface + ')';
    }
}
