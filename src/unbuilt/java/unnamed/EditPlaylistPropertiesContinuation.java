package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Coroutine body that emits "edit_playlist_properties" on the host's actionEvent. Each invoke
 * builds a fresh instance through create.
 */
public final class EditPlaylistPropertiesContinuation extends SuspendLambda implements Function2 {
    public final AppViewModel host;

    public EditPlaylistPropertiesContinuation(AppViewModel appViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = appViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body's result is dropped; invoke always returns Unit.
        EditPlaylistPropertiesContinuation continuation = (EditPlaylistPropertiesContinuation) create((CoroutineScope2) obj, (Continuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EditPlaylistPropertiesContinuation(this.host, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so nothing is emitted.
        ResultUtils.throwOnFailure(obj);
        this.host.actionEvent.emit("edit_playlist_properties");
        return UnitValue.INSTANCE;
    }
}
