/*
 * Builds a paging flow over MediaPagingSource with an Int.MAX_VALUE page size and caches it in the
 * view model's scope. Each emitted PagingData goes to an AutoMediaLoadCoroutine, and collectLatest
 * cancels older handling when a newer value arrives.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

class FlowCollectionTask (
    private val enabled: Boolean,
    private val viewModel: AutoMediaOwner,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val source = Pager(
                pagingSourceFactory = {
                    MediaPagingSource(enabled)
                }, initialKey = null,
                config = PagingConfig(Int.MAX_VALUE)
            ).flow
            .cachedIn(viewModel.viewModelScope)

        val collector = AutoMediaLoadCoroutine(viewModel)
        source.collectLatest { collector(it) }
    }
}
