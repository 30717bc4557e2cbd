/*
 * Loads pages of NAS media lists, choosing one of three request kinds by mode. Mode 0 lists media
 * by a related type picked from the category, mode 1 runs a keyword search, and mode 2 (or any
 * other value) fetches recent, popular or all media. fetch maps mode and category to request
 * arguments and calls one of three suspend helpers. Each helper resolves MediaApi from the service
 * locator, sends the request with the session id and parses the JSON with SearchResultParser.
 * transform and getCount then hand the result to the base class.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import org.json.JSONObject

class NasLibraryLoader : ListLoaderBase<Int, Any> {
    /**
     * In modes 0 and 2 this is the alphabet value sent with the request, while in mode 1 it
     * carries the search keyword.
     */
    val sortType: String
    val mode: Int
    val category: Int
    /**
     * Starts at 0 in both constructors and is the value getCount reports.
     */
    var total: Int
    val ascending: Boolean

    constructor(category: Int, mode: Int, sortType: String, ascending: Boolean) {
        total = 0
        this.mode = mode
        this.category = category
        this.sortType = sortType
        this.ascending = ascending
    }

    /**
     * Used for the recent, popular and all lists, so mode is fixed at 2.
     */
    constructor(sortType: String, category: Int, ascending: Boolean) {
        total = 0
        mode = 2
        this.sortType = sortType
        this.category = category
        this.ascending = ascending
    }

    /**
     * All modes cast the raw result the same way before it goes through ListUtils.toArrayList, and
     * a result that is not a list fails with ClassCastException.
     */
    override fun transform(result: Any): ArrayList<*> {
        val list: ArrayList<*>
        when (mode) {
            0 -> list = result as ArrayList<*>
            1 -> list = result as ArrayList<*>
            else -> list = result as ArrayList<*>
        }
        return ListUtils.toArrayList(list)
    }

    /**
     * The cast only checks the result's type: the count returned is the stored total, whatever the
     * list holds.
     */
    override fun getCount(wrapResult: Any): Int {
        when (mode) {
            0 -> {
                val result = wrapResult as ArrayList<*>
                return total
            }
            1 -> {
                val result = wrapResult as ArrayList<*>
                return total
            }
            else -> {
                val result = wrapResult as ArrayList<*>
                return total
            }
        }
    }

    /**
     * The base paging count applies in modes 0 and 1 and to the mode-2 "all" list (category 14),
     * while the other mode-2 lists get null.
     */
    override fun countMedia(pageSize: Int, sourceId: Int): Int? {
        return if (mode != 2) {
            super.countMedia(pageSize, sourceId)
        } else if (category == 14) {
            super.countMedia(pageSize, sourceId)
        } else {
            null
        }
    }

    /**
     * Same rule as countMedia, with the offset passed through.
     */
    override fun countMediaPaged(pageSize: Int, sourceId: Int, offset: Int): Int? {
        return if (mode != 2) {
            super.countMediaPaged(pageSize, sourceId, offset)
        } else if (category == 14) {
            super.countMediaPaged(pageSize, sourceId, offset)
        } else {
            null
        }
    }

    override suspend fun fetch(sourceId: Int, size: Int): Any {
        when (mode) {
            0 -> {
                var relatedTypeName: String
                var relatedTypeId: String? = null
                // Category 1 gives "album" with no id, 2 gives "artist" with id "1", and 3 gives
                // "genre" with id "7". Any other value leaves the name empty.
                when (category) {
                    1 -> {
                        relatedTypeName = "album"
                    }
                    2 -> {
                        relatedTypeName = "artist"
                        relatedTypeId = "1"
                    }
                    3 -> {
                        relatedTypeName = "genre"
                        relatedTypeId = "7"
                    }
                    else -> {
                        relatedTypeName = ""
                    }
                }
                // An empty type name returns an empty list with no network call, so category 5 in
                // mode 0 yields an empty list.
                return if (!relatedTypeName.equals("", ignoreCase = true)) {
                    fetchMediaList(relatedTypeName = relatedTypeName,
                        title = "album",
                        relatedTypeId = relatedTypeId,
                        alphabet = sortType,
                        pageSize = size,
                        sourceId = sourceId)
                } else {
                    ArrayList<Any?>()
                }
            }
            1 -> {
                // Only categories 1 and 2 can be searched, and the type name is also sent as the
                // sort field below.
                val mediaTypeName = when (category) {
                    1 -> {
                        "album"
                    }
                    2 -> {
                        "artist"
                    }
                    else -> {
                        ""
                    }
                }
                return if (!mediaTypeName.equals("", ignoreCase = true)) {
                    // sourceId is sent as the search offset and size as the page size.
                    searchMedia(keyword = sortType,
                        mediaTypeName = mediaTypeName,
                        sortType = mediaTypeName,
                        offset = sourceId,
                        pageSize = size)
                } else {
                    ArrayList<Any?>()
                }
            }
            else -> {
                // Any category outside 11 to 14 gives an empty type, and the next step then
                // returns an empty list without a request.
                val listType = when (category) {
                    11 -> {
                        "recent_played"
                    }
                    12 -> {
                        "recently"
                    }
                    13 -> {
                        "popular_played"
                    }
                    14 -> {
                        "all"
                    }
                    else -> {
                        ""
                    }
                }
                return if (listType.length == 0) ArrayList<Any?>() else fetchRecentMedia(type = listType,
                    alphabet = sortType,
                    ascending = ascending,
                    pageSize = sourceId,
                    offset = size)
            }
        }
    }

    suspend fun fetchMediaList(relatedTypeName: String, title: String, relatedTypeId: String?, alphabet: String, pageSize: Int, sourceId: Int): ArrayList<*> {
        // The order flag is 1 for descending and 0 for ascending, and here it comes from the
        // loader's field rather than a parameter.
        val order = if (!ascending) 1 else 0
        val locator = AppConfig.serviceLocator
        val api = ServiceProvider.resolve(locator, MediaApi::class.java, null) as MediaApi
        // prepare() runs after the API is resolved and before the request call, the same order
        // used in all three helpers.
        locator.prepare()
        // A Failure is rethrown as VelvezaConnectionException with its code and error; any other
        // result type throws NoWhenBranchMatchedException.
        return when (val r = ApiCaller.DEFAULT.handleResponse(
            api.getMediaList("media_list", AppConfig.sessionId(), relatedTypeName, relatedTypeId, alphabet, title, order, sourceId, pageSize),
            SearchResultParser(this, null) as suspend (JSONObject) -> Any?)) {
            is ApiSuccess -> r.data as ArrayList<*>
            is ApiFailure -> throw VelvezaConnectionException(r.code, r.message)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    suspend fun fetchRecentMedia(type: String, alphabet: String, ascending: Boolean, pageSize: Int, offset: Int): ArrayList<*> {
        // Unlike fetchMediaList, the order here comes from the ascending parameter, which fetch
        // fills from the field.
        val order = if (!ascending) 1 else 0
        val locator = AppConfig.serviceLocator
        val api = ServiceProvider.resolve(locator, MediaApi::class.java, null) as MediaApi
        locator.prepare()
        return when (val r = ApiCaller.DEFAULT.handleResponse(
            api.getMediaList("media_list", AppConfig.sessionId(), type, "4", null, alphabet, order, pageSize, offset),
            SearchResultParser(this, null) as suspend (JSONObject) -> Any?)) {
            is ApiSuccess -> r.data as ArrayList<*>
            is ApiFailure -> throw VelvezaConnectionException(r.code, r.message)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    suspend fun searchMedia(keyword: String, mediaTypeName: String, sortType: String, offset: Int, pageSize: Int): ArrayList<*> {
        val locator = AppConfig.serviceLocator
        val api = ServiceProvider.resolve(locator, MediaApi::class.java, null) as MediaApi
        locator.prepare()
        // Search sends the direction as "ASC" or "DESC" text rather than the 0/1 flag the list
        // requests use.
        return when (val r = ApiCaller.DEFAULT.handleResponse(api.search("search",
            AppConfig.sessionId(),
            mediaTypeName,
            keyword,
            offset,
            pageSize,
            sortType,
            if (ascending) "ASC" else "DESC"), SearchResultParser(this, null) as suspend (JSONObject) -> Any?)) {
            is ApiSuccess -> r.data as ArrayList<*>
            is ApiFailure -> throw VelvezaConnectionException(r.code, r.message)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
