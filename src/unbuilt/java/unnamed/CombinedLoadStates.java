/*
 * Immutable value that holds the refresh, prepend and append states plus the source LoadStates and
 * an optional mediator, with value equality over all five fields.
 */
package unnamed;

public final class CombinedLoadStates {
    public final FlagHolder append;
    public final LoadStates mediator;
    public final FlagHolder prepend;
    public final LoadStates source;
    public final FlagHolder refresh;

    public CombinedLoadStates(FlagHolder refresh, FlagHolder prepend, FlagHolder append, LoadStates source, LoadStates mediator) {
        // Only mediator may be null. Each of the other four is checked here, so a null one fails
        // at construction.
        Intrinsics.checkNotNullParameter(refresh, "refresh");
        Intrinsics.checkNotNullParameter(prepend, "prepend");
        Intrinsics.checkNotNullParameter(append, "append");
        Intrinsics.checkNotNullParameter(source, "source");
        this.refresh = refresh;
        this.prepend = prepend;
        this.append = append;
        this.source = source;
        this.mediator = mediator;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Comparing the exact class rather than using instanceof means only another
        // CombinedLoadStates can be equal.
        if (other == null || CombinedLoadStates.class != other.getClass()) {
            return false;
        }
        CombinedLoadStates combinedLoadStates = (CombinedLoadStates) other;
        if (!Intrinsics.areEqual(this.refresh, combinedLoadStates.refresh) || !Intrinsics.areEqual(this.prepend, combinedLoadStates.prepend) || !Intrinsics.areEqual(this.append, combinedLoadStates.append) || !Intrinsics.areEqual(this.source, combinedLoadStates.source) || !Intrinsics.areEqual(this.mediator, combinedLoadStates.mediator)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Fields are folded in the order refresh, prepend, append, source, mediator, multiplying
        // by 31 between each, and a null mediator adds 0. If the four hashes are all 1 and
        // mediator is null: 1*31+1=32, 32*31+1=993, 993*31+1=30784, 30784*31+0=954304.
        int iHashCode = (this.source.hashCode() + ((this.append.hashCode() + ((this.prepend.hashCode() + (this.refresh.hashCode() * 31)) * 31)) * 31)) * 31;
        LoadStates loadStates = this.mediator;
        return iHashCode + (loadStates != null ? loadStates.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // The text has the shape CombinedLoadStates(refresh=..., prepend=..., append=...,
        // source=..., mediator=...), and mediator prints as null when absent.
        StringBuilder sbV = new StringBuilder("CombinedLoadStates(refresh=");
        sbV.append(this.refresh);
        sbV.append(", prepend=");
        sbV.append(this.prepend);
        sbV.append(", append=");
        sbV.append(this.append);
        sbV.append(", source=");
        sbV.append(this.source);
        sbV.append(", mediator=");
        sbV.append(this.mediator);
        sbV.append(")");
        return sbV.toString();
    }
}
