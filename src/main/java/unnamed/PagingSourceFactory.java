package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * R8 lambda group of lazy initializers. kind 15: the player session's playback preparer; kind
 * 16: the holder of its notification. (SystemEventViewModel's kinds 1 and 2 belong to its owner.)
 */
public final class PagingSourceFactory implements Function0<Object> {
    public final int kind;

    public PagingSourceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                // SystemEventViewModel: the state of the login made again after a NAS event.
                return new androidx.lifecycle.MutableLiveData();
            case 2:
                // SystemEventViewModel: the check of the NAS's system events.
                return new EventConnection();
            case 15:
                return new MediaPlaybackController();
            case 16:
                return new NotificationHolder();
            default:
                throw new IllegalStateException("PagingSourceFactory kind " + kind);
        }
    }
}
