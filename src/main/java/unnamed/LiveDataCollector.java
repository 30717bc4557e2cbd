/*
 * Coroutine body that passes a PagingData value to UiExtensions.bindLiveData together with the
 * view model's songCountData holder. invoke builds a fresh copy through create for each call and
 * runs it at once, and the body finishes in one step without suspending.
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

public final class LiveDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NasMediaViewModel viewModel;
    public final PagingData observer;

    public LiveDataCollector(NasMediaViewModel viewModel, PagingData observer, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call goes through create first, so every invoke runs on its own instance bound to
        // the given continuation.
        return ((LiveDataCollector) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LiveDataCollector(this.viewModel, this.observer, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result, before any binding takes
        // place.
        ResultKt.throwOnFailure(result);
        MutableLiveData liveDataHolder = this.viewModel.songCountData;
        // songCountData may be unset; then nothing is bound and the body still completes with
        // Unit.
        if (liveDataHolder != null) {
            UiExtensions.bindLiveData(this.observer, liveDataHolder);
        }
        return Unit.INSTANCE;
    }
}
