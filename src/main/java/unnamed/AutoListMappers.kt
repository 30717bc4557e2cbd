package unnamed

import com.velveza.aimusics.database.bean.AudioInfoEntity
import org.json.JSONObject

/**
 * The parsers of the NAS answers that AutoMenuSongs lists for Android Auto (media.cgi media_list
 * and search, playlistmanager.cgi list_songs), for ApiCaller.handleResponse.
 */

/**
 * Group rows of media_list: the artists, albums or genres of acttype [key], or the albums of one
 * artist or genre when a valuetype [value] filters them. A row names its group in "title".
 */
class MediaListMapper(private val key: String, private val value: String?) : suspend (JSONObject) -> ArrayList<AudioInfoEntity> {
    override suspend fun invoke(json: JSONObject): ArrayList<AudioInfoEntity> {
        val rows = json.items
        val field = if (value != null) "album" else key
        for (row in rows) {
            if (row.title.isEmpty()) continue
            when (field) {
                "artist" -> row.artist = row.title
                "genre" -> row.genre = row.title
                "album" -> row.album = row.title
            }
        }
        return rows
    }
}

/** The songs of a playlist (list_songs), each with its index in the playlist. */
class PlaylistSongsResultMapper : suspend (JSONObject) -> ArrayList<AudioInfoEntity> {
    override suspend fun invoke(json: JSONObject): ArrayList<AudioInfoEntity> = json.items
}

/** The songs that a search_all found (its "song" section). */
class SearchResultMapper : suspend (JSONObject) -> ArrayList<AudioInfoEntity> {
    override suspend fun invoke(json: JSONObject): ArrayList<AudioInfoEntity> =
        json.optJSONObject("song")?.items ?: ArrayList()
}

/** The songs of a media_list of songs (all, recently added or played, most played, one album). */
class AutoListResultMapper : suspend (JSONObject) -> ArrayList<AudioInfoEntity> {
    override suspend fun invoke(json: JSONObject): ArrayList<AudioInfoEntity> = json.items
}
