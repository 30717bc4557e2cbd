package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The album and song counts of an artist (groupId 2) or genre (3), for the group's header. */
class LocalGroupLoadTask(
    val viewModel: LocalMediaViewModel,
    val groupId: Int,
    val artist: String,
    val genre: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        albumSongCount(groupId, viewModel.getApplication(), artist, genre)
    }

    /** Hands the counts ("album_count", "all_song_count") to the screen. */
    fun publish(counts: Map<String, Int>) {
        @Suppress("UNCHECKED_CAST")
        (viewModel.songsData as androidx.lifecycle.MutableLiveData<Any?>?)?.postValue(ListResult(HashMap(counts)))
    }
}
