package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import org.json.JSONObject

/**
 * The songs a NAS search found (media.cgi search, acttype "song"), a page at a time in the order
 * sortType and ascending give; total is the number of songs found (SongSearchParser sets it).
 */
class SongRepository(
    private val keyword: String,
    private val sortType: String,
    private val ascending: Boolean,
) : ListLoaderBase<Int, ArrayList<*>>() {
    var total: Int = 0

    override suspend fun fetch(skip: Int, top: Int): ArrayList<*> {
        val api = ServiceFactory.create(AppConfig.serviceLocator, MediaApi::class.java, null)
        val response = api.search("search", AppConfig.sessionId(), "song", keyword, skip, top, sortType, if (ascending) "ASC" else "DESC")
        @Suppress("UNCHECKED_CAST")
        val parse = SongSearchParser(this, null) as suspend (JSONObject) -> Any?
        return when (val r = ApiCaller.DEFAULT.handleResponse(response, parse)) {
            is ApiSuccess -> r.data as ArrayList<*>
            is ApiFailure -> throw VelvezaConnectionException(r.code, r.message)
        }
    }

    override fun getCount(data: ArrayList<*>): Int = total

    override fun transform(data: ArrayList<*>): List<Any?> = data
}
