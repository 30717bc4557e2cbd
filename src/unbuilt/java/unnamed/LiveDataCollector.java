package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Coroutine body that binds the observer to the view model's live data once it runs.
 */
public final class LiveDataCollector extends vq4 implements ge1 {
    public final NasMediaViewModel viewModel;
    public final CachedPageHolder observer;

    public LiveDataCollector(NasMediaViewModel viewModel, CachedPageHolder observer, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.observer = observer;
    }

    @Override
    public final Object n(Object scope, Object completion) {
        return ((LiveDataCollector) q((CoroutineScope2) scope, (Continuation) completion)).u(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation q(Object value, Continuation continuation) {
        // Builds a new instance for every launch. The incoming value is ignored.
        return new LiveDataCollector(this.viewModel, this.observer, continuation);
    }

    @Override
    public final Object u(Object result) {
        // An earlier failure is rethrown before binding. Nothing is bound while liveData is null.
        ResultUtils.throwOnFailure(result);
        LiveDataHolder liveDataHolder = this.viewModel.liveData;
        if (liveDataHolder != null) {
            UiExtensions.bindLiveData(this.observer, liveDataHolder);
        }
        return UnitValue.INSTANCE;
    }
}
