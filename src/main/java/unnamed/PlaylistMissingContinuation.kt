package unnamed

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/** A rename of a device playlist that is no longer there: error 5302 (main thread). */
class PlaylistMissingContinuation(private val manager: LocalPlaylistViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        (manager.getPlayState() as MutableLiveData<Any?>).value = 5302
    }
}
