package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The entries of the device folder path, sorted by sortType, into the folder list. */
class LocalFolderLoadCoroutine(
    val viewModel: LegacyFolderViewModel,
    val path: String,
    val sortType: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SortedAudioLoader(viewModel, path, sortType)
    }
}
