/*
 * Coroutine body that binds the ArtworkSource's job LiveData to the target PagingData through
 * UiExtensions.bindLiveData, and does nothing when job is null. invoke builds a fresh copy through
 * create for the given continuation and runs its body at once. The body has no suspension point,
 * so each call finishes before invoke returns.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ArtworkCleanupLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArtworkSource source;
    public final PagingData target;

    public ArtworkCleanupLambda(ArtworkSource artworkSource, PagingData cachedPageHolder, Continuation continuation) {
        super(2, continuation);
        this.source = artworkSource;
        this.target = cachedPageHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ArtworkCleanupLambda created = (ArtworkCleanupLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is discarded; this is harmless because the body
        // returns Unit on every path.
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ArtworkCleanupLambda(this.source, this.target, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine was resumed with a failure, before source is touched.
        ResultKt.throwOnFailure(obj);
        MutableLiveData job = this.source.job;
        if (job != null) {
            UiExtensions.bindLiveData(this.target, job);
        }
        return Unit.INSTANCE;
    }
}
