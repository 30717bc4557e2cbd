package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Builds a paged media flow from the page size, query and cache flag, caches it in the owner's
 * scope and collects it with CacheCollectBlock.
 */
internal class CacheLoadCoroutine(val owner: LocalMediaViewModel, val pageSize: Int, val query: String?, val useCache: Boolean, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val application: Application = owner.getApplication()
            val pagingConfig = PagingConfig(Int.MAX_VALUE)
            val sourceFactory = MediaSourceFactory(application, pageSize, query, useCache, 1)

            val flow = Pager(pagingConfig, null, sourceFactory).flow.cachedIn(owner.viewModelScope)
            val collector = CacheCollectBlock(owner, null)
            // The collection ends only when the owner's scope is cancelled; a newer page replaces
            // an older one still being handed over.
            flow.collectLatest(collector)
    }
}
