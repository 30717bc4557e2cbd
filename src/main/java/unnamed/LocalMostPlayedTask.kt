/*
 * Pages the device's most-played songs from the audio database into the song view model's
 * contentData through postPages.
 */
package unnamed

import com.velveza.aimusics.database.AudioDatabase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The songs played most, most first. */
class LocalMostPlayedTask(val viewModel: LocalSongViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Looked up once here; any SongListSource the factory below builds reuses it.
        val dao = AudioDatabase.getInstance(viewModel.getApplication()).audioDao()
        postPages(viewModel, { SongListSource { dao.getMostPlayed() } }, { viewModel.contentData })
    }
}
