/*
 * Builds a paged flow of an album's songs from a fresh MediaListSource per load, caches it in the
 * view model's scope and hands each snapshot to onAlbumSongsLoaded.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest

class AlbumSongsCoroutine(
    private val pageSize: Int,
    private val album: String,
    private val artist: String,
    private val genre: String,
    private val repository: NasMediaViewModel,
) {

    suspend operator fun invoke() {
        val newValue = Pager(PagingConfig(100)) {
            MediaListSource(album, artist, pageSize, genre)
        }.flow
        // Suspends until collection ends, and a newer snapshot cancels the handler still running
        // for an older one.
        newValue.cachedIn(repository.viewModelScope).collectLatest { pagingData ->
            repository.onAlbumSongsLoaded(pagingData)
        }
    }
}
