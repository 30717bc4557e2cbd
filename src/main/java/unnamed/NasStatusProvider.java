package unnamed;

import kotlin.jvm.functions.Function0;

/** R8 lambda group of lazy initialisers; 0: the watch over the NAS session (NasActionDispatcher.lazyStatus). */
public final class NasStatusProvider implements Function0 {
    public final int kind;

    public NasStatusProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return SessionRenewer.getInstance();
    }
}
