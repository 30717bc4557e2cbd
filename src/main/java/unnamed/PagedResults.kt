package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * Pages what factory loads (pageSize items a page; the local lists are read whole), cached in the view model's
 * scope, and hands each PagingData to target() as a ListResult on the main thread.
 */
internal suspend fun postPages(
    viewModel: ViewModel,
    factory: () -> PagingSource<Int, Any>,
    target: () -> MutableLiveData<*>?,
    pageSize: Int = Int.MAX_VALUE,
) {
    Pager(PagingConfig(pageSize), null, factory).flow.cachedIn(viewModel.viewModelScope)
        .collectLatest { pagingData ->
            withContext(Dispatchers.Main) {
                @Suppress("UNCHECKED_CAST")
                (target() as MutableLiveData<Any?>?)?.value = ListResult(pagingData)
            }
        }
}
