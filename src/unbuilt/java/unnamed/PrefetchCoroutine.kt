/*
 * Builds a paged song flow for the view model's application with a page size of 300. It caches the
 * flow in the view model's scope and hands every page to PrefetchBlock.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class PrefetchCoroutine(val owner: LocalSongViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val arrayList = LoginDbUtilHolder.items
            val application: Application = owner.getApplication()
            // PagingConfig gets 300 here, not the Int.MAX_VALUE used by CacheLoadCoroutine.
            val pagingConfig = PagingConfig(300)
            val sourceFactory = SongSourceFactory(application, 1)

            val flow = Pager(pagingConfig, null, sourceFactory).flow.cachedIn(owner.viewModelScope)
            val collector = PrefetchBlock(owner, null)
            // collect handles pages one at a time in order, and keeps suspending for as long as
            // the cached flow emits.
            flow.collect(collector)
    }
}
