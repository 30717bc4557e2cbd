package unnamed;

/** R8-merged view bindings that hold a root and one child; 14: fragment_login (root, login_view). */
public final class BindingPair {
    public final int kind;
    public final Object first;
    public final Object second;

    public BindingPair(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
