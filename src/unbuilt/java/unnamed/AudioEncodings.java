/*
 * Supplies the supported encodings as a set built by Continuations.newSet.
 */
package unnamed;

import java.util.Set;

public abstract class AudioEncodings {
    public static Set<int[]> getSupportedEncodings() {
        return Continuations.newSet();
    }
}
