package unnamed;

/** Told the sort order the user picked in the sort sheet (a SortSettings type, 0 to 9). */
public interface SortChangeListener {
    void onSortChanged(int type);
}
