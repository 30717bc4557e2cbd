package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import org.json.JSONObject

/**
 * The NAS's playlists by title (ascending or not), read at once with get_playlist and parsed by
 * PlaylistInfoParser (which leaves the favourites out).
 */
class MediaPagingSource(private val ascending: Boolean) : ListLoaderBase<Int, ArrayList<*>>() {

    override suspend fun fetch(skip: Int, top: Int): ArrayList<*> {
        val api = ServiceFactory.create(AppConfig.serverStore, PlaylistApi::class.java, null)
        AppConfig.serverStore.ensureLoaded()
        val response = api.getPlaylists("get_playlist", AppConfig.getSessionId(), "title", if (ascending) "asc" else "desc")
        @Suppress("UNCHECKED_CAST")
        val parser = PlaylistInfoParser(2, null) as suspend (JSONObject) -> ArrayList<*>
        return when (val result = ApiCaller.DEFAULT.handleResponse(response, parser)) {
            is ApiSuccess -> result.data as ArrayList<*>
            is ApiFailure -> throw VelvezaConnectionException(result.code, result.message)
        }
    }

    override fun getCount(data: ArrayList<*>): Int = data.size

    override fun transform(data: ArrayList<*>): List<Any?> = data
}
