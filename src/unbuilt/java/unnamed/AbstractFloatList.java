/*
 * Random-access list base for float collections; subclasses implement addFloat.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractFloatList extends ListBase implements RandomAccess, FloatCollection {

    public abstract void addFloat(float value);
}
