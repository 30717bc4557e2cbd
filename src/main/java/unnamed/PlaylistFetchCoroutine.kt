/*
 * Suspend function object that pages a playlist's songs through PlaylistSongsLoader, caches the
 * flow in the view model's scope and passes each snapshot to onPlaylistLoaded.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PlaylistFetchCoroutine(
    private val playlistName: String,
    private val owner: String,
    private val store: PlaylistViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val newValue = Pager(PagingConfig(100)) {
            PlaylistSongsLoader(playlistName, owner)
        }.flow
        // Suspends until collection ends, and each new snapshot cancels the previous handler.
        newValue.cachedIn(store.viewModelScope).collectLatest { pagingData ->
            store.onPlaylistLoaded(pagingData)
        }
    }
}
