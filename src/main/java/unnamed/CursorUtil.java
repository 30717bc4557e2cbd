package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Bucket of static helpers (R8 merged them under one name). Each caller uses only its own members. */
public final class CursorUtil {
    /**
     * Compose's Updater.set, for Java composables: sets a property of the node being emitted when it
     * is new or the value changed.
     */
    public static void update(Composer composer, Function2 setter, Object value) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }
}
