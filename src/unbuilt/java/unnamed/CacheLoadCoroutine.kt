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
 * Builds a paged media flow from the page size, query and cache flag, caches it in the owner's
 * scope and collects it with CacheCollectBlock.
 */
internal class CacheLoadCoroutine(val owner: LocalMediaViewModel, val pageSize: Int, val query: String?, val useCache: Boolean, continuation: Continuation<*>?) : SuspendBlock(2, continuation), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        return CacheLoadCoroutine(owner, pageSize, query, useCache, continuation)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as CacheLoadCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            } else {
                // Resumed after collection has finished; only a failure needs handling.
                ResultUtils.throwIfFailure(result)
            }
        } else {
            ResultUtils.throwIfFailure(result)
            val application: Application = owner.hostApplication()
            val pagingConfig = PagingConfig(Int.MAX_VALUE)
            val sourceFactory = MediaSourceFactory(application, pageSize, query, useCache, 1)

            val flow = Pager(pagingConfig, null, sourceFactory).flow.cachedIn(owner.viewModelScope)
            val collector = CacheCollectBlock(owner, null)
            // Label is set before collecting so a suspended collection resumes into state 1.
            label = 1
            if (FlowUtils.collectWith(flow, collector, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
