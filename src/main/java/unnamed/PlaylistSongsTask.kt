package unnamed

import android.app.Application
import android.net.Uri
import android.os.Build
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The songs of a device playlist (Favorite: the favourite songs) in pages for
 * PlaylistContentFragment; their number goes to PlaylistSelection.count for the toolbar.
 */
class PlaylistSongsTask(val viewModel: AppViewModel, val name: String, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { PlaylistSongsSource(viewModel.getApplication(), name) }, { viewModel.getSongsData() })
    }
}

/** A device playlist's songs in the playlist's order; a song whose row is gone is left out. */
class PlaylistSongsSource(val application: Application, val name: String) : ListLoaderBase<Int, ArrayList<AudioInfoEntity>>() {

    override suspend fun fetch(skip: Int, top: Int): ArrayList<AudioInfoEntity> {
        val dao = AudioDatabase.getInstance(application).audioDao()
        val songs = ArrayList<AudioInfoEntity>()
        if (name.equals("Favorite", ignoreCase = true)) {
            songs.addAll(dao.getFavoriteAudios())
        } else {
            for (relation in dao.getPlaylistRelations(name)) {
                var path = relation.path
                // As getPlaylistContent does: a file path is looked up by its MediaStore URI on API 30+.
                if (Build.VERSION.SDK_INT >= 30 && path.contains("/")) {
                    val uri: Uri? = AudioLibrary.findAudioUri(application, path.substring(0, path.lastIndexOf("/")),
                        path.substring(path.lastIndexOf("/") + 1))
                    if (uri != null) path = uri.toString()
                }
                val song = dao.getAudioByPath(path) ?: continue
                song.index = relation.uId
                songs.add(song)
            }
        }
        PlaylistSelection.count = songs.size
        return songs
    }

    override fun getCount(data: ArrayList<AudioInfoEntity>): Int = data.size

    override fun transform(data: ArrayList<AudioInfoEntity>): List<Any?> = data
}
