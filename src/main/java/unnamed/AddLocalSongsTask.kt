package unnamed

import androidx.lifecycle.MutableLiveData
import com.velveza.aimusics.database.bean.AudioInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Adds the checked songs to the library playlist playlistName (or the favourites) and tells the
 * screen "playlist_insert_song" when they were added, the error code 5302 when not.
 */
class AddLocalSongsTask(
    val viewModel: LocalSongViewModel,
    val playlistName: String,
    val songs: ArrayList<*>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        if (AudioLibraryViewModel.addAudiosToPlaylist(viewModel.getApplication(), playlistName, songs as ArrayList<AudioInfoEntity>)) {
            (viewModel.getMessageData() as MutableLiveData<Any?>).postValue("playlist_insert_song")
        } else {
            (viewModel.getStateData() as MutableLiveData<Any?>).postValue(5302)
        }
    }
}
