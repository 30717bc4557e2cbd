/*
 * Immutable value record of a fling's starting velocity, distance and duration, with value-based
 * equality, hashing and a readable string form.
 */
package unnamed;

public final class FlingInfo {
    public final float initialVelocity;

    public final float distance;

    public final long duration;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FlingInfo)) return false;
        FlingInfo flingInfo = (FlingInfo) o;
        // Float.compare is used instead of ==, so two NaN values count as equal while 0.0 and -0.0
        // do not, matching how Float.hashCode treats them.
        if (Float.compare(this.initialVelocity, flingInfo.initialVelocity) != 0) return false;
        if (Float.compare(this.distance, flingInfo.distance) != 0) return false;
        if (this.duration != flingInfo.duration) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three field hashes with the usual multiply-by-31 scheme, so objects that
        // equals treats as equal always get the same hash.
        int hash = (Float.hashCode(this.initialVelocity) * 31 + Float.hashCode(this.distance)) * 31;
        return Long.hashCode(this.duration) + hash;
    }

    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance
                + ", duration=" + this.duration + ")";
    }
}
