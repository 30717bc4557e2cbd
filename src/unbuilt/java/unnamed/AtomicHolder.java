/*
 * Process-wide singleton holding one AtomicReference, initially null, next to a shared
 * HolderHelper.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder {
   public static final AtomicHolder INSTANCE = new AtomicHolder();
   public static final HolderHelper HELPER = new HolderHelper();
   public final AtomicReference value = new AtomicReference<>();
}
