/*
 * Keeps ClosableResource values in insertion order. a() closes each one in that order, then
 * empties the map.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ViewModelStore
{
    public final LinkedHashMap a = new LinkedHashMap();

    public final void a()
    {
        Iterator iterator = a.values().iterator();

        while (iterator.hasNext())
        {
            ((ClosableResource) iterator.next()).close();
        }

        a.clear();
    }
}
