/*
 * Serves pages of album tracks to a paging loader through the server's media_list call, with
 * AutoMediaMode.sourceType choosing the shape of the request. fetch builds the media type and
 * filter string, requestMediaList sends it and stores the server total in count, and getCount
 * returns that total. An unknown mode or a missing key gives an empty list without any request.
 */
package unnamed

import com.velveza.aimusics.database.bean.AudioInfoEntity as MediaMetadata
import com.velveza.connection.kt.VelvezaConnectionException

class MediaListSource(
    album: String,
    artist: String,
    private val pageSize: Int,
    genre: String,
) : ListLoaderBase<Int, ArrayList<MediaMetadata>>() {

    /**
     * Holds the server total from the latest successful response and stays 0 until one arrives.
     * This one value is shared by every page that this instance loads.
     */
    private var count: Int = 0

    private val album: String? = album

    private val artist: String? = artist

    private val genre: String? = genre

    override suspend fun fetch(
        skip: Int,
        top: Int
    ): ArrayList<MediaMetadata> {
        // The current browsing mode decides which key the album list is filtered by
        return when (AutoMediaMode.sourceType) {
            // Album mode joins album and artist, so album A by artist B gives the filter A|||B.
            1 -> {
                if (album != null && artist != null) {
                    requestMediaList(
                        "album",
                        "album",
                        "3",
                        String.format("%s|||%s", album, artist),
                        top,
                        skip
                    )
                } else {
                    ArrayList()
                }
            }
            // Artist mode sends the same filter under media type artist.
            2 -> {
                if (album != null && artist != null) {
                    requestMediaList(
                        "artist",
                        "album",
                        "3",
                        String.format("%s|||%s", album, artist),
                        top,
                        skip
                    )
                } else {
                    ArrayList()
                }
            }
            // Genre mode also needs the genre and puts it first, as G|||A|||B.
            3 -> {
                if (album != null && artist != null && genre != null) {
                    requestMediaList(
                        "genre",
                        "album",
                        "3",
                        String.format("%s|||%s|||%s", genre, album, artist),
                        top,
                        skip
                    )
                } else {
                    ArrayList()
                }
            }
            else -> ArrayList()
        }
    }

    /**
     * Ignores the page and returns the stored total, so the result reflects the latest successful
     * request.
     */
    override fun getCount(data: ArrayList<MediaMetadata>): Int {
        return count
    }

    override fun transform(data: ArrayList<MediaMetadata>): ArrayList<MediaMetadata> {
        return ListUtils.toArrayList(data)
    }

    suspend fun requestMediaList(
        mediaType: String,
        searchType: String,
        sort: String,
        filter: String,
        limit: Int,
        start: Int
    ): ArrayList<MediaMetadata> {
        val client = LoginSession.imageLoader
        val mediaApi = ServiceFactory.create(client, MediaApi::class.java, null)
        // Builds the API from the shared client, then refreshes that client before every request.
        client.refresh()
        // Arguments are positional, so skip arrives as start and top as limit, both placed after
        // the constant 0.
        val response = mediaApi.fetchMediaList(
            "media_list",
            LoginSession.sessionId(),
            mediaType,
            sort,
            filter,
            searchType,
            0,
            start,
            limit
        )
        // A success records body.total as a side effect. A failure throws
        // VelvezaConnectionException with the server code and message.
        return when (val result = ApiCaller.DEFAULT.handleResponse(response) { body ->
            count = body.total
            body.items
        }) {
            is ApiSuccess -> result.data as ArrayList<MediaMetadata>
            is ApiFailure -> throw VelvezaConnectionException(result.code, result.message)
        }
    }
}
