/*
 * Builds a Pager of songs for the current folder and song with pages of 100. It caches the paged
 * flow in the view model's scope and hands each PagingData to the collector, dropping work on an
 * older one when a newer one arrives.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoroutineScope.songListLoader(
    currentFolder: String,
    currentSong: String,
    viewModel: SongListViewModel,
) {
    // The reverse-order setting is read once here, so a later change takes effect only on a new
    // call.
    val folderId = SortSettings.reverseOrder
    val config = PagingConfig(100)
    val sourceFactory = SongSourceFactory(currentFolder, currentSong, folderId)
    val song = Pager(config, pagingSourceFactory = sourceFactory)
    val invoke = song.flow.cachedIn(viewModel.viewModelScope)
    invoke.collectLatest(SongPageCollector(viewModel, null))
}
