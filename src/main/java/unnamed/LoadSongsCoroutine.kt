package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData

/** Hands a page of the NAS's playlists to the screen that shows them (owner.playlists, main thread). */
class LoadSongsCoroutine(private val owner: AutoMediaOwner, private val result: PagingData<*>) {
    suspend operator fun invoke() {
        if (owner.playlists == null) {
            owner.playlists = MutableLiveData<Any?>()
        }
        @Suppress("UNCHECKED_CAST")
        (owner.playlists as MutableLiveData<Any?>).value = ListResult(result)
    }
}
