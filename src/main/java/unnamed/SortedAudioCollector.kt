package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands each PagingData of a folder's entries to the folder list on the main thread. */
class SortedAudioCollector(val repository: LegacyFolderViewModel) : suspend (PagingData<Any>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<Any>) {
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            (repository.sizeLiveData as MutableLiveData<Any?>?)?.value = ListResult(pagingData)
        }
    }
}
