/*
 * Pages device songs matching the current search keyword into contentData via postPages.
 */
package unnamed

import androidx.room.util.performBlocking
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.aimusics.search.provider.SearchProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The songs whose title, artist, album or genre contains the search keyword. */
class LocalSearchTask(val viewModel: LocalSongViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = AudioDatabase.getInstance(viewModel.getApplication()).audioDao()
        // Wraps the keyword in % wildcards so a match may sit anywhere; read once per call, a
        // later keyword change does not reach these pages.
        val pattern = "%" + SearchProvider.getInstance().keyword + "%"
        postPages(viewModel, {
            SongListSource {
                // Read-only and outside a transaction; the untyped result is cast to entities.
                @Suppress("UNCHECKED_CAST")
                performBlocking(dao.db, true, false, DatabaseQueryTask(pattern, 4)) as List<AudioInfoEntity>
            }
        }, { viewModel.contentData })
    }
}
