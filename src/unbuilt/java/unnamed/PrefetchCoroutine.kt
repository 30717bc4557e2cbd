package unnamed

import android.app.Application
import kotlin.coroutines.Continuation

/**
 * Collects a paged song flow, cached in the owner's scope, with PrefetchBlock until collection
 * finishes.
 */
internal class PrefetchCoroutine(val owner: LocalSongViewModel, continuation: Continuation<*>?) : SuspendBlock(2, continuation), TwoArgFunction<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        return PrefetchCoroutine(owner, continuation)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope2, p2 as Continuation<*>) as PrefetchCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            } else {
                ResultUtils.throwIfFailure(result)
            }
        } else {
            ResultUtils.throwIfFailure(result)
            val arrayList = LoginDbUtilHolder.items
            val application: Application = owner.hostApplication()
            // PageConfig gets 300 here, not the Int.MAX_VALUE used by CacheLoadCoroutine.
            val pagingConfig = PageConfig(300)
            val sourceFactory = SongSourceFactory(application, 1)

            val flow = FlowScopeHelper.cacheIn(PagingFlowBuilder(PagingLoader(sourceFactory, null), pagingConfig).flow, AudioUtils.scopeOf(owner))
            val collector = PrefetchBlock(owner, null)
            // Set before collecting so a suspended collection resumes into state 1, which only
            // rethrows a failure.
            label = 1
            if (FlowUtils.collectWith(flow, collector, this) === SuspendMarker.COROUTINE_SUSPENDED) {
                return SuspendMarker.COROUTINE_SUSPENDED
            }
        }
        return UnitValue.INSTANCE
    }
}
