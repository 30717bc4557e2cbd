/*
 * Coroutine body that puts a MusicService's player session into a custom error playback state.
 * invoke makes a fresh instance through create and runs invokeSuspend at once with Unit. The body
 * looks up the session, gets the message for code 9304 from the service and sets it with that same
 * code.
 */
package unnamed;

import com.velveza.aimusics.player.MusicService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MusicServiceErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MusicService service;

    public MusicServiceErrorContinuation(MusicService musicService, Continuation continuation) {
        super(2, continuation);
        this.service = musicService;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        // A new instance is created for each call, so the one passed in is only a template holding
        // the service.
        MusicServiceErrorContinuation lambda = (MusicServiceErrorContinuation) create((CoroutineScope) object1, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new MusicServiceErrorContinuation(this.service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows the exception if the coroutine was resumed with a failure, before any player
        // state changes.
        ResultKt.throwOnFailure(object);
        AppServices lock = PlayerSession.lock;
        MusicService service = this.service;
        // The returned session is discarded; the static setter below does the update.
        lock.getPlayerSession(service);
        String err = ChangeCounter.getErrorMessage(service, 9304);
        PlayerSession.setCustomPlaybackState(9304, err);
        return Unit.INSTANCE;
    }
}
