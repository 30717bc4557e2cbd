/*
 * Coroutine body that binds the LocalMediaViewModel's job LiveData to the target PagingData
 * through UiExtensions.bindLiveData, and skips the binding when job is null. invoke makes a new
 * instance through create and runs its body at once. The body has no suspension point, so each
 * call completes before invoke returns.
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

public final class SourceCleanupLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalMediaViewModel source;
    public final PagingData target;

    public SourceCleanupLambda(LocalMediaViewModel localMediaViewModel, PagingData cachedPageHolder, Continuation<? super SourceCleanupLambda> continuation) {
        super(2, (Continuation) continuation);
        this.source = localMediaViewModel;
        this.target = cachedPageHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies source and target into a new instance tied to the given continuation, so
        // invoke never changes this instance's own fields.
        SourceCleanupLambda created = (SourceCleanupLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SourceCleanupLambda(this.source, this.target, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutableLiveData job = this.source.job;
        // A null job means there is nothing to bind yet, so the target is left untouched.
        if (job != null) {
            UiExtensions.bindLiveData(this.target, job);
        }
        return Unit.INSTANCE;
    }
}
