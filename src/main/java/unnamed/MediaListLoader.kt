/*
 * Supplies list data to a list loader from one of two places, chosen by which constructor is used.
 * The server path requests one folder-listing page by offset and size through an API service and
 * parses the response into a serializable list. The database path ignores paging and returns a
 * whole query, picked by a numeric code. The untyped source field holds either a sort string or a
 * Context, so fetch casts it according to action.
 */
package unnamed

import android.content.Context
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.connection.kt.VelvezaConnectionException
import java.io.Serializable
import org.json.JSONObject

// action 0 loads a folder listing from the server, action 1 queries the local audio database.
class MediaListLoader : ListLoaderBase<Int, Any> {
  private val sortBy :String?
  private val sortDir :Boolean
  private val source :Any
  private val action :Int
  var codeLine : Int = 0
set(value) { field = value }

  constructor(type : String?, sortType : String, state : Boolean) : super() {
    action = 0
    sortBy = type
    source = sortType
    sortDir = state
  }

  /**
   * Here codeLine selects the database query in fetch (11 to 14), and any other value yields an
   * empty list.
   */
  constructor(context: Context, id: Int, sortType: String, dir: Boolean) : super() {
    action = 1
    source = context
    codeLine = id
    sortBy = sortType
    sortDir = dir
  }
  /**
   * In server mode the count is codeLine, which stays 0 unless it is assigned through its setter.
   */
  override fun getCount(result : Any): Int {
    if (action == 0) {
      return codeLine
    }
    return (result as ArrayList<*>).size
  }

  override fun transform(list : Any): ArrayList<*> {
    val raw = list as ArrayList<*>
return ListUtils.toArrayList(raw)
  }
  override suspend fun fetch(page: Int, size: Int): Any {
    if (action == 0) {
      return fetchMediaList(sortBy, source as String, sortDir, page, size)
    } else {
      val context = source as Context
      return when (codeLine) {
        11 -> AudioDatabase.getInstance(context).audioDao().getAllAudio() as ArrayList<AudioInfoEntity>
        12 -> AudioDatabase.getInstance(context).audioDao().getFavoriteAudio() as ArrayList<AudioInfoEntity>
        13 -> AudioDatabase.getInstance(context).audioDao().getRecentAudio() as ArrayList<AudioInfoEntity>
        14 -> AudioDatabase.getInstance(context).audioDao()
          .getSortedAudio(sortDir, sortBy) as ArrayList<AudioInfoEntity>
        else -> ArrayList<AudioInfoEntity>()
      }
    }
  }

  private suspend fun fetchMediaList(
    sortBy: String?,
    source: String,
    deleteSource: Boolean,
    offset: Int,
    size: Int
  ): Serializable {
    // sortDir arrives here as deleteSource and becomes an int: true sends 0 and false sends 1.
    val delete = if (deleteSource) 0 else 1
    val client = AppConfig.apiClient
    val service = ServiceFactory.create(client, MediaListService::class.java, null)
    client.prepare()
    val resultCheck = service.getMediaList(
      "media_list",
      AppConfig.getSid(), "folder",
      "2",
      sortBy,  source, delete, offset, size
    )
   // A failed parse is thrown as VelvezaConnectionException, carrying the returned code and
   // message.
   return when (val result = ApiCaller.DEFAULT.handleResponse(resultCheck,
       ParseAudioListContinuation(this, null) as suspend (JSONObject) -> Any?
     )) {
     is ApiSuccess -> result.data as Serializable
     is ApiFailure -> throw VelvezaConnectionException(result.code, result.message)
   }
  }


}
