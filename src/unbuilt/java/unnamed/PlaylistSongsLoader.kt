package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import java.io.Serializable
import java.util.ArrayList

class PlaylistSongsLoader(
    val playlistName: String,
    val owner: String,
) : ListLoaderBase() {

    var total: Int = 0

    override suspend fun loadPage(offset: Int, limit: Int): Any? {
        return loadSongs(playlistName, owner, offset, limit)
    }

    override fun mapItems(o: Any?): ArrayList<*> {
        return PageItems.of(o as ArrayList<*>)
    }

    override fun totalCount(o: Any?): Int {
        // Returns the stored total, not a count read from the page result.
        return total
    }

    suspend fun loadSongs(playlistName: String, owner: String, offset: Int, limit: Int): Serializable {
        val client = LoginSession.apiClient
        val api = ServiceFactory.create(client, PlaylistApi::class.java, null)
        // The client is prepared before the session id is read and the request is sent.
        client.prepare()
        val sid = LoginSession.currentSid()
        val response = api.listSongs("list_songs", sid, playlistName, owner, offset, limit)
        val result = ResponseHandler.handle(response, PlaylistSongsParser(this, null))
        // A failed call becomes an VelvezaConnectionException that carries the response code and
        // message.
        return when (result) {
            is CallSuccess -> result.data as ArrayList<*>
            is CallFailure -> throw VelvezaConnectionException(result.code, result.message)
        }
    }
}
