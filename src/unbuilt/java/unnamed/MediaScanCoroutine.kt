package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.scanMedia(viewModel: LocalPlaylistViewModel, isScan: Boolean) {
    val context: Application = viewModel.getApplication()
    // Int.MAX_VALUE is handed to PagingConfig, so no smaller paging bound is set here.
    val pagingConfig = PagingConfig(Int.MAX_VALUE)
    val sourceFactory = ic0(1, context, isScan)
    val pagedFlow = Pager(pagingConfig, null, sourceFactory).flow.cachedIn(viewModel.viewModelScope)
    val flowCollector = f82(viewModel, null)
    pagedFlow.collectLatest(flowCollector)
}
