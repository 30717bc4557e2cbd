/*
 * Turns a whole list into a single result object of any type.
 */
package unnamed;

import java.util.List;

public interface ListConverter {
    Object convert(List list);
}
