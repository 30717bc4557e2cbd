/*
 * Holds refresh, prepend and append states, all final, with value equality over the three. INITIAL
 * and copy put k62.c into any slot they do not take from elsewhere.
 */
package unnamed;

public final class LoadStates {
    /**
     * Starts every slot at k62.c.
     */
    public static final LoadStates INITIAL = new LoadStates(k62.c, k62.c, k62.c);
    public final FlagHolder append;
    public final FlagHolder prepend;
    public final FlagHolder refresh;

    public LoadStates(FlagHolder refresh, FlagHolder prepend, FlagHolder append) {
        this.refresh = refresh;
        this.prepend = prepend;
        this.append = append;
    }

    /**
     * Each bit of mask keeps one slot from source: 1 keeps refresh, 2 keeps prepend and 4 keeps
     * append, while a cleared bit resets that slot to k62.c. For example, mask 5 keeps refresh and
     * append and resets prepend.
     */
    public static final LoadStates copy(LoadStates source, int mask) {
        FlagHolder refresh;
        if ((mask & 1) != 0) {
            refresh = source.refresh;
        } else {
            refresh = k62.c;
        }

        FlagHolder prepend;
        if ((mask & 2) != 0) {
            prepend = source.prepend;
        } else {
            prepend = k62.c;
        }

        FlagHolder append;
        if ((mask & 4) != 0) {
            append = source.append;
        } else {
            append = k62.c;
        }

        return new LoadStates(refresh, prepend, append);
    }

    /**
     * Compares refresh, then prepend, then append through xt1.o, returning false at the first pair
     * it rejects.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoadStates)) {
            return false;
        } else {
            LoadStates states = (LoadStates) other;
            if (!xt1.o(this.refresh, states.refresh)) {
                return false;
            } else if (!xt1.o(this.prepend, states.prepend)) {
                return false;
            } else {
                return xt1.o(this.append, states.append);
            }
        }
    }

    public int hashCode() {
        // Combines the three hashes as (r * 31 + p) * 31 + a. For example, hashes 1, 2 and 3 give
        // (31 + 2) * 31 + 3 = 1026.
        return (this.refresh.hashCode() * 31 + this.prepend.hashCode()) * 31 + this.append.hashCode();
    }

    public String toString() {
        return "LoadStates(refresh=" + this.refresh + ", prepend=" + this.prepend + ", append=" + this.append + ')';
    }
}
