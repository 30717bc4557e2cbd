package unnamed;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

/**
 * R8 lambda group of lazy initialisers: 19 and 20 the passcode view model's live data, 21 the
 * login view model's LoginFlow, 9 the stack of folders the folder list went into (PrefsConstants).
 */
public final class StatusListenerFactory implements Function0 {
    public final int kind;

    public StatusListenerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 19:
            case 20:
                return new MutableLiveData();
            case 21:
                return new LoginFlow();
            case 9:
                return new java.util.Stack();
            default:
                throw new IllegalStateException("StatusListenerFactory kind " + kind);
        }
    }
}
