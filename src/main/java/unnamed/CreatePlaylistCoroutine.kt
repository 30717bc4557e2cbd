/*
 * Creates a private local playlist from inside a flow. If the audio DAO already finds a playlist
 * with this name, it emits an error event with code 5008 and returns. Otherwise it inserts a new
 * entity and emits a playlist-create event.
 */
package unnamed

import android.app.Application
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.PlaylistInfoEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.createPlaylist(application: Application, playlistName: String) {
    val playlistDao = AudioDatabase.getInstance(application).audioDao()

    val playlistInfo = playlistDao.findPlaylist(playlistName)
    // An existing name returns before the insert, so this function never adds a second playlist
    // with the same name.
    if (playlistInfo != null) {
        emit(Event.ErrorEvent(code = 5008, message = ""))
        return
    }

    val playlistEntity = PlaylistInfoEntity(
        "general",
        playlistName,
        "localOwner",
        "private",
        "",
        0,
        "")
    AudioDatabase.getInstance(application).audioDao().insertPlaylist(playlistEntity)
    emit(Event.PlaylistEvent("playlist_create"))
}
