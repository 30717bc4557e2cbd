package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands each PagingData of the songs to the view model's list on the main thread. */
class SortCollector(val viewModel: LocalSongViewModel) : suspend (PagingData<Any>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<Any>) {
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            (viewModel.contentData as MutableLiveData<Any?>?)?.value = ListResult(pagingData)
        }
    }
}
