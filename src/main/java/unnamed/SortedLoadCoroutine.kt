/*
 * Loads local songs in the given sort order through Paging and feeds each PagingData to a
 * SortCollector.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest

suspend fun SortedLoadCoroutine(horizontalVM: LocalSongViewModel, sortType: String, forceReload: Boolean) {
    val application = horizontalVM.getApplication<Application>()
    // A page size of Int.MAX_VALUE asks the source for everything in one page.
    val pagedFlow = Pager(PagingConfig(pageSize = Int.MAX_VALUE)) {
        LocalSongPagingSource(application, sortType, forceReload)
    }.flow.cachedIn(horizontalVM.viewModelScope)
    val collector = SortCollector(
        horizontalVM,
    )
    pagedFlow.collectLatest(collector)
}
