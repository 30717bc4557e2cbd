/*
 * Builds a paging flow of playlists and publishes each PagingData it emits into the view model's
 * playlists cache. MediaScanCoroutine only forwards its view model and isScan to scanMedia, and
 * the Pager's factory creates a new PlaylistAudioLoader whenever a source is needed.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads the device's playlists (with their song counts) into the view model's playlists. */
class MediaScanCoroutine(val viewModel: LocalPlaylistViewModel, val isScan: Boolean, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = scope.scanMedia(viewModel, isScan)
}

suspend fun CoroutineScope.scanMedia(viewModel: LocalPlaylistViewModel, isScan: Boolean) {
    val context: Application = viewModel.getApplication()
    // Int.MAX_VALUE is handed to PagingConfig, so no smaller paging bound is set here.
    val pagingConfig = PagingConfig(Int.MAX_VALUE)
    val sourceFactory = { PlaylistAudioLoader(context, isScan) }
    // cachedIn shares the paged data within viewModelScope, so it lasts as long as the view model
    // does.
    val pagedFlow = Pager(pagingConfig, null, sourceFactory).flow.cachedIn(viewModel.viewModelScope)
    // LiveData.value may only be set on the main thread, hence the switch to Dispatchers.Main.
    val flowCollector: suspend (Any) -> Unit = { pagingData ->
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            (viewModel.getPlaylistsCache() as MutableLiveData<Any?>).value = ListResult(pagingData)
        }
    }
    // collectLatest cancels an unfinished update when newer PagingData arrives, and suspends until
    // the flow ends or the scope is cancelled.
    pagedFlow.collectLatest(flowCollector)
}
