package unnamed;

import com.velveza.aimusics.player.MusicService;

import kotlin.coroutines.Continuation;

public final class MusicServiceErrorContinuation extends SuspendLambda implements Function2 {

    public final MusicService service;

    public MusicServiceErrorContinuation(MusicService musicService, Continuation continuation) {
        super(2, continuation);
        this.service = musicService;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        // A fresh copy is made for each call, so no state is shared between invocations.
        MusicServiceErrorContinuation lambda = (MusicServiceErrorContinuation) create((CoroutineScope2) object1, (Continuation) object2);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new MusicServiceErrorContinuation(this.service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        // The service is attached to the shared lock before the error state is published.
        PlayerLock lock = PlayerSession.lock;
        MusicService service = this.service;
        lock.attach(service);
        // The same code 9304 is used for both the message lookup and the playback state, so change
        // them together.
        String err = ChangeCounter.getErrorMessage(service, 9304);
        PlayerSession.setCustomPlaybackState(9304, err);
        return UnitValue.INSTANCE;
    }
}
