package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest

/**
 * Pages through the local song library, caching the pages in the scope of [context].
 */
suspend fun scanLibraryFun(context: LocalSongViewModel) {
    val allContent = Pager(
        config = PagingConfig(pageSize = Int.MAX_VALUE),
        pagingSourceFactory = { LocalSongRepository.pagingSource() }
    ).flow
    // Caching in viewModelScope lets the pages outlive this collector. collectLatest drops a
    // submission that is still running when newer data arrives.
    allContent.cachedIn(context.viewModelScope)
        .collectLatest { pagingData ->
            context.submitPagingData(pagingData)
        }
}
