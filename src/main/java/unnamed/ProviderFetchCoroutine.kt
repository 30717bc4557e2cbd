package unnamed

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Makes the device playlist name for the song picker (SelectedMediaFragment, "new playlist"):
 * "playlist_create" reaches the view model's messages, a refusal (5008: the name is taken) its
 * error codes.
 */
class ProviderFetchCoroutine(val viewModel: LocalSongViewModel, val name: String, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow<Any> { createPlaylist(viewModel.getApplication(), name) }.collect { event ->
            withContext(Dispatchers.Main) {
                @Suppress("UNCHECKED_CAST")
                when (event) {
                    is Event.PlaylistEvent -> (viewModel.getMessageData() as MutableLiveData<Any?>).value = event.act
                    is Event.ErrorEvent -> (viewModel.getStateData() as MutableLiveData<Any?>).value = event.code
                }
            }
        }
    }
}
