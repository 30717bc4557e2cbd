/*
 * A Function0 whose invoke builds a NasConnectionState for the volume-removal screen; the activity
 * and kind it holds are set once, in the constructor.
 */
package unnamed;

import com.velveza.aimusics.nasstatus.ui.NasRemoveVolumeActivity;

import kotlin.jvm.functions.Function0;

/** Gives the volume-removal screen its NasConnectionState (kind 0). */
public final class NasStateProvider implements Function0<Object> {
    public final NasRemoveVolumeActivity activity;
    public final int kind;

    public NasStateProvider(NasRemoveVolumeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each call makes a new instance, so any reuse of one state is up to whoever calls invoke.
        return new NasConnectionState();
    }
}
