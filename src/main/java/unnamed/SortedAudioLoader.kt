/*
 * Builds a Pager over SortedAudioSource for one folder path and sort type, caches its flow in the
 * view model's scope and passes each emission to SortedAudioCollector. collectLatest suspends
 * until the flow ends and cancels unfinished handling when a newer emission arrives.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest

suspend fun SortedAudioLoader(
    repository: LegacyFolderViewModel,
    path: String,
    sortType: String
) {
    val flagEnabled = PrefsConstants.flagEnabled
    val application = repository.getApplication<Application>()
    val pagingConfig = PagingConfig(Int.MAX_VALUE)
    // The factory builds a new source each time the Pager needs one, such as after an
    // invalidation.
    val pagingSource = {
        SortedAudioSource(application, path, sortType, flagEnabled)
    }
    val flowBuilder = Pager(
        pagingSourceFactory = pagingSource,
        config = pagingConfig
    )
    val baseFlow = repository.viewModelScope
    val combinedFlow = flowBuilder.flow.cachedIn(baseFlow)
    val sortedCollector = SortedAudioCollector(repository)
    combinedFlow.collectLatest(sortedCollector)
}
