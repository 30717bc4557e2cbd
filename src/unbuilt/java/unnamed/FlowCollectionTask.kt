package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

class FlowCollectionTask (
    private val enabled: Boolean,
    private val viewModel: AutoMediaOwner
){
    suspend operator fun invoke() {
        // Cached in the view model's scope so later collectors share loaded pages instead of
        // reloading.
        val source = Pager(
                pagingSourceFactory = {
                    MediaPagingSource(enabled)
                }, initialKey = null,
                config = PagingConfig(Int.MAX_VALUE)
            ).flow
            .cachedIn(viewModel.viewModelScope)

        val collector = AutoMediaLoadCoroutine(viewModel)
        source.collectEach(collector)
    }
}
