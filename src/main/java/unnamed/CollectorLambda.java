/*
 * Runs as a coroutine body that hands the captured PagingData to the view model's contentData
 * through UiExtensions.bindLiveData. invoke makes a fresh copy through create and runs it once
 * with Unit as the resume value.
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

public final class CollectorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalSongViewModel viewModel;
    public final PagingData pageHolder;

    public CollectorLambda(LocalSongViewModel localSongViewModel, PagingData cachedPageHolder, Continuation continuation) {
        super(2, continuation);
        this.viewModel = localSongViewModel;
        this.pageHolder = cachedPageHolder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create copies the view model and page holder into a new instance tied to the given
        // continuation. invokeSuspend never suspends, so invoke finishes the whole body before
        // returning Unit.
        CollectorLambda collectorLambda = (CollectorLambda) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collectorLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectorLambda(this.viewModel, this.pageHolder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows at once if the resume value carries a failure, before any binding happens.
        ResultKt.throwOnFailure(obj);
        MutableLiveData liveData = this.viewModel.contentData;
        // With no contentData on the view model the body binds nothing and just returns Unit.
        if (liveData != null) {
            UiExtensions.bindLiveData(this.pageHolder, liveData);
        }
        return Unit.INSTANCE;
    }
}
