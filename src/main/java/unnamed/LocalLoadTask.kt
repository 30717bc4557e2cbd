package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The groups of one kind (1 albums, 2 artists, 3 genres) into the list of the group screen. */
class LocalLoadTask(val viewModel: LocalMediaViewModel, val groupId: Int, val ascending: Boolean, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { AudioEntityLoader(viewModel.getApplication(), groupId, ascending) }, { viewModel.songCountData })
    }
}
