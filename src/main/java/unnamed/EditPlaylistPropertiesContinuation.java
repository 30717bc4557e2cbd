/*
 * Coroutine body that, when run, posts the action string "edit_playlist_properties" to the host
 * view model's action event, so that anything watching that event reacts. Each call to invoke
 * builds a fresh copy bound to the same host and runs it at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EditPlaylistPropertiesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalPlaylistViewModel host;

    public EditPlaylistPropertiesContinuation(LocalPlaylistViewModel appViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = appViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is not kept: create only carries the host forward. Whatever
        // invokeSuspend returns is discarded, and Unit is returned instead.
        EditPlaylistPropertiesContinuation continuation = (EditPlaylistPropertiesContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EditPlaylistPropertiesContinuation(this.host, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.host.getActionEvent().setValue("edit_playlist_properties");
        return Unit.INSTANCE;
    }
}
