/*
 * Serializable holder of one mutable boolean whose string form is "true" or "false".
 */
package unnamed;

import java.io.Serializable;

public final class ObservableBoolean implements Serializable {

    public boolean enabled;

    @Override
    public final String toString() {
        return String.valueOf(this.enabled);
    }
}
