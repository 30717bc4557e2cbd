package unnamed

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/** A rename of a device playlist to a name that another playlist has: error 5008 (main thread). */
class PlaylistNameTakenContinuation(private val manager: LocalPlaylistViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        (manager.getPlayState() as MutableLiveData<Any?>).value = 5008
    }
}
