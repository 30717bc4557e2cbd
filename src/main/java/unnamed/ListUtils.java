package unnamed;

import java.util.ArrayList;
import java.util.List;

/** List helpers of the loaders. */
public final class ListUtils {

    /** A new ArrayList with the items of list, in order. */
    public static <T> ArrayList<T> toArrayList(List<T> list) {
        return new ArrayList<>(list);
    }
}
