/*
 * Holds a list of items with an index and a cursor that starts at 0. It also has two shared
 * parsers wrapped in LazyValue, one matching ':' and one matching '*', built once when the class
 * loads.
 */
package unnamed;

import java.util.ArrayList;

public final class ListSeparators {
    public static final LazyValue colonParser;
    public static final LazyValue starParser;
    public int index;
    public int cursor;
    public final ArrayList items;

    static {
        CharMatcher charMatcher = new CharMatcher(':');
        colonParser = new LazyValue(new DispatchingCallback(14, charMatcher));
        CharMatcher charMatcher2 = new CharMatcher('*');
        starParser = new LazyValue(new DispatchingCallback(14, charMatcher2));
    }

    public ListSeparators() {
        this.items = new ArrayList();
        this.cursor = 0;
    }
}
