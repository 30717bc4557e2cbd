/*
 * Class loading builds a set backed by a new WeakHashMap.
 */
package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

public final class WeakSetInit {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
