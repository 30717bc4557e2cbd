/*
 * Value key made of a timestamp and an enabled flag; two keys are equal exactly when both fields
 * match.
 */
package unnamed;

import java.util.Arrays;

public final class PositionKey {
    public final long timestampUs;
    public final boolean enabled;

    public PositionKey(long timestampUs, boolean enabled) {
        this.timestampUs = timestampUs;
        this.enabled = enabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PositionKey)) {
            return false;
        }
        PositionKey other = (PositionKey) obj;
        if (this.timestampUs != other.timestampUs || this.enabled != other.enabled || !java.util.Objects.equals(null, null)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Equal keys hash alike because only the two compared fields vary here, while the 0 and
        // null entries are the same for every key.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.timestampUs), 0, Boolean.valueOf(this.enabled), null});
    }
}
