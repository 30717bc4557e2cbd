package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** All songs of the library, sorted by sortType and ascending. */
class LocalAllSongsTask(val viewModel: LocalSongViewModel, val sortType: String, val ascending: Boolean, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SortedLoadCoroutine(viewModel, sortType, ascending)
    }
}
