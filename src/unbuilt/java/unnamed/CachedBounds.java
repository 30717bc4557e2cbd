/*
 * Notification state built from a rounded rectangle. When AudioUtils.isSimple returns false, the
 * constructor prebuilds a path holding that rounded rectangle; otherwise holder stays null.
 * Equality and hashing depend only on bounds, and toRect copies its four edges.
 */
package unnamed;

public final class CachedBounds extends NotificationState {
    public final RoundedRect bounds;
    public final ShapePath holder;

    public CachedBounds(RoundedRect bounds) {
        super();
        this.bounds = bounds;
        ShapePath path = !AudioUtils.isSimple(bounds) ? ShapePathFactory.create() : null;
        this.holder = path;
        if (path == null) return;
        ShapePathOps.addRoundedRect(path, this.bounds);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof CachedBounds)) {
            return false;
        }
        object = (CachedBounds)object;
        // holder is left out of equality, which matches hashCode using bounds alone.
        if (!KotlinChecks.areEqual(this.bounds, ((CachedBounds)object).bounds)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.bounds.hashCode();
    }

    @Override
    public final RectBounds toRect() {
        return new RectBounds(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
    }
}
