package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The groups whose name contains the search keyword into the list of the group screen. */
class LocalKeywordLoadTask(val viewModel: LocalMediaViewModel, val groupId: Int, val keyword: String, val ascending: Boolean, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { AudioListQuery(viewModel.getApplication(), groupId, keyword, ascending, 1) }, { viewModel.songCountData })
    }
}
