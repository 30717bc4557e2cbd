package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Collects a paged song flow, cached in the owner's scope, with PrefetchBlock until collection
 * finishes.
 */
internal class PrefetchCoroutine(val owner: LocalSongViewModel, continuation: Continuation<*>?) : SuspendBlock(2, continuation), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        return PrefetchCoroutine(owner, continuation)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as PrefetchCoroutine).invokeSuspend(Unit)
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
            val application: Application = owner.getApplication()
            // PagingConfig gets 300 here, not the Int.MAX_VALUE used by CacheLoadCoroutine.
            val pagingConfig = PagingConfig(300)
            val sourceFactory = SongSourceFactory(application, 1)

            val flow = Pager(pagingConfig, null, sourceFactory).flow.cachedIn(owner.viewModelScope)
            val collector = PrefetchBlock(owner, null)
            // Set before collecting so a suspended collection resumes into state 1, which only
            // rethrows a failure.
            label = 1
            if (FlowUtils.collectWith(flow, collector, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
