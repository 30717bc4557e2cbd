package unnamed

import com.velveza.aimusics.database.AudioDatabase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The songs of the group a detail screen shows: an artist's (groupId 2), a genre's (3) or an
 * album's (1). An album opened from an artist's albums (mode 2) keeps that artist's songs, one
 * opened from a genre's albums (mode 3) that genre's.
 */
class LocalAlbumSongsTask(
    val viewModel: LocalMediaViewModel,
    val groupId: Int,
    val mode: Int,
    val album: String,
    val artist: String,
    val genre: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = AudioDatabase.getInstance(viewModel.getApplication()).audioDao()
        postPages(viewModel, {
            SongListSource {
                when (groupId) {
                    2 -> dao.getSongsByArtist(artist)
                    3 -> dao.getSongsByGenre(genre)
                    else -> when (mode) {
                        2 -> dao.getAlbumSongsByArtist(album, artist)
                        3 -> dao.getAlbumSongsByAlbumArtist(album, genre)
                        else -> dao.getAlbumSongs(album)
                    }
                }
            }
        }, { viewModel.songCountData })
    }
}
