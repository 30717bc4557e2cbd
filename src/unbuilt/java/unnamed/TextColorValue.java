/*
 * Foreground style holding one packed color value. Its alpha is derived from that value, and it
 * has no brush. Equality, hashing and the text form all depend only on the value.
 */
package unnamed;

public final class TextColorValue implements ForegroundStyle {
    public final long value;

    public TextColorValue(long value) {
        this.value = value;
        // Only the value 16 is rejected, and the message points to the unspecified style instead.
        if (value != 16) {
            return;
        }
        ArgumentChecks.fail("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
    }

    @Override
    public final float getFloatValue() {
        // Alpha is computed from the packed value on each call rather than stored.
        return ColorValues.alpha(this.value);
    }

    @Override
    public final long getPackedValue() {
        return this.value;
    }

    @Override
    public final StyleBrush getBrush() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextColorValue)) {
            return false;
        }
        TextColorValue textColorValue = (TextColorValue) obj;
        long ownValue = this.value;
        long otherValue = textColorValue.value;
        // Compares the values through ColorValues.equalsValue, while hashCode hashes the raw long.
        return ColorValues.equalsValue(ownValue, otherValue);
    }

    @Override
    public final int hashCode() {
        int i = ColorValues.companionMarker;
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "ColorStyle(value=" + ColorValues.describe(this.value) + ")";
    }
}
