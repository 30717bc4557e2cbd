package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectorLambda extends SuspendLambda implements Function2 {
    public final LocalSongViewModel viewModel;
    public final CachedPageHolder pageHolder;

    public CollectorLambda(LocalSongViewModel localSongViewModel, CachedPageHolder cachedPageHolder, Continuation continuation) {
        super(2, continuation);
        this.viewModel = localSongViewModel;
        this.pageHolder = cachedPageHolder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh copy with its own continuation before running it.
        CollectorLambda collectorLambda = (CollectorLambda) create((CoroutineScope2) scope, (Continuation) continuation);
        Unit unit = Unit.a;
        collectorLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectorLambda(this.viewModel, this.pageHolder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before any binding happens.
        ResultUtils.throwOnFailure(obj);
        LiveDataHolder liveData = this.viewModel.liveData;
        // While the view model's liveData is null nothing is bound and the lambda simply
        // completes.
        if (liveData != null) {
            DatabaseBuilderFactory.bind(this.pageHolder, liveData);
        }
        return Unit.a;
    }
}
