package unnamed;

import kotlin.coroutines.Continuation;

public final class SourceCleanupLambda extends vq4 implements ge1 {
    public final LocalMediaViewModel source;
    public final CachedPageHolder target;

    public SourceCleanupLambda(LocalMediaViewModel localMediaViewModel, CachedPageHolder cachedPageHolder, Continuation<? super SourceCleanupLambda> continuation) {
        super(2, continuation);
        this.source = localMediaViewModel;
        this.target = cachedPageHolder;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        SourceCleanupLambda created = (SourceCleanupLambda) q((uf0) obj, (Continuation) obj2);
        x25 unit = x25.a;
        created.u(unit);
        return unit;
    }

    @Override
    public final Continuation q(Object obj, Continuation continuation) {
        return new SourceCleanupLambda(this.source, this.target, continuation);
    }

    @Override
    public final Object u(Object obj) {
        qy3.T(obj);
        LiveDataHolder job = this.source.job;
        if (job != null) {
            DatabaseBuilderFactory.release(this.target, job);
        }
        return x25.a;
    }
}
