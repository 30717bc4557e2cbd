package unnamed;

public interface ListUpdater {
    void insertAt(int index, Object node);

    void push(Object node);

    // Lets the current node react once the changes are done, if it observes them.
    default void endChanges() {
        // A null or non-observing current node is skipped, since instanceof is false for null.
        Object current = current();
        ChangeObserver observer;
        if (current instanceof ChangeObserver) {
            observer = (ChangeObserver) current;
        } else {
            observer = null;
        }
        if (observer != null) {
            observer.onChangesApplied();
        }
    }

    void move(int from, int to, int count);

    void remove(int index, int count);

    void pop();

    void placeAt(int index, Object node);

    Object current();
}
