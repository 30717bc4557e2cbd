/*
 * Switches to the main thread, which observeForever requires, and sets like whenever the
 * semicolon-separated liked ids include this media id.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CachedAlbumSource.runOnDispatcher(viewModel: MenuViewModel) = withContext(Dispatchers.Main) {
    viewModel.liked().observeForever { song ->
        if (song.id.isNullOrEmpty()) return@observeForever
        like = song.id.split(";").any { it == mediaItem.mediaId }
    }
}
