/*
 * A value describing a not-loading paging state whose single inherited flag records whether the
 * end of pagination was reached. Equality and hashing use only that flag, so the shared INCOMPLETE
 * and END_OF_PAGINATION constants equal any new instance built with the same flag.
 */
package unnamed;

public final class NotLoading extends FlagHolder {
    public static final NotLoading INCOMPLETE = new NotLoading(false);
    public static final NotLoading END_OF_PAGINATION = new NotLoading(true);

    public NotLoading(boolean b) {
        super(b);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof NotLoading && ((NotLoading)object).enabled == this.enabled) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("NotLoading(endOfPaginationReached=");
        stringBuilder.append(this.enabled);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
