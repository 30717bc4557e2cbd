package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The subfolders and songs of a NAS folder ("" lists the media sources), sorted by sortType. */
class FolderLoadCoroutine(val path: String, val sortType: String, val viewModel: FolderViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { MediaListLoader(path, sortType, true) }, { viewModel.folderLiveData }, NAS_PAGE)
    }
}
