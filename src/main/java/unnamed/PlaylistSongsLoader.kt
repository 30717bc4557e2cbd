/*
 * Pages a playlist's songs from the server for the list loader base. fetch calls loadSongs,
 * transform copies the returned list, and getCount reports the total that the last response
 * recorded.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import java.io.Serializable
import java.util.ArrayList

class PlaylistSongsLoader(
    val playlistName: String,
    val owner: String,
) : ListLoaderBase<Int, Any>() {

    /**
     * Set only inside the success handler of loadSongs, so it stays 0 until a page has loaded.
     */
    var total: Int = 0

    override suspend fun fetch(offset: Int, limit: Int): Any {
        return loadSongs(playlistName, owner, offset, limit)
    }

    override fun transform(o: Any): ArrayList<*> {
        return ListUtils.toArrayList(o as ArrayList<*>)
    }

    /**
     * Ignores its argument and returns the cached total.
     */
    override fun getCount(o: Any): Int {
        return total
    }

    suspend fun loadSongs(playlistName: String, owner: String, offset: Int, limit: Int): Serializable {
        val client = AppConfig.apiClient
        val api = ServiceFactory.create(client, PlaylistApi::class.java, null)
        client.ensureLoaded()
        val sid = AppConfig.getSessionId()
        val response = api.listSongs("list_songs", sid, playlistName, owner, offset, limit)
        // The handler runs on a success response: it stores total and shares it before returning
        // the items.
        val result = ApiCaller.DEFAULT.handleResponse(response) { json ->
            total = json.total
            // The song count PlaylistContentFragment's toolbar shows.
            PlaylistSelection.count = total
            json.items
        }
        // A failed call becomes an VelvezaConnectionException that carries the response code and
        // message.
        return when (result) {
            is ApiSuccess -> result.data as ArrayList<*>
            is ApiFailure -> throw VelvezaConnectionException(result.code, result.message)
        }
    }
}
