package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * The NAS lists of the browsing screens, launched by the fragments in the view model's scope: each
 * pages its loader (NAS_PAGE items a request) into the view model's live data as a ListResult of
 * PagingData.
 */

/** Items asked of the NAS per page. */
const val NAS_PAGE = 100

/** The NAS's albums (groupId 1), artists (2) or genres (3) into the group screen's list. */
class NasLoadTask(val groupId: Int, val ascending: Boolean, val viewModel: NasMediaViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { NasLibraryLoader(groupId, 0, "", ascending) }, { viewModel.tracksHolder }, NAS_PAGE)
    }
}

/** The albums (groupId 1) or artists (2) whose name holds keyword. */
class NasKeywordLoadTask(val groupId: Int, val keyword: String, val ascending: Boolean, val viewModel: NasMediaViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { NasLibraryLoader(groupId, 1, keyword, ascending) }, { viewModel.tracksHolder }, NAS_PAGE)
    }
}

/** The album and song counts of an artist (groupId 2) or a genre (3), for the group's header. */
class NasGroupLoadTask(val groupId: Int, val album: String?, val artist: String?, val genre: String?, val viewModel: NasMediaViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            val api = ServiceFactory.create(AppConfig.serviceLocator, MediaApi::class.java, null)
            val response = if (groupId == 2) {
                api.getMediaList("media_list", AppConfig.sessionId(), "artist", "1", artist, "album", 0, 0, 0)
            } else {
                api.getMediaList("media_list", AppConfig.sessionId(), "genre", "7", genre, "album", 0, 0, 0)
            }
            when (val r = ApiCaller.DEFAULT.handleResponse(response) { json ->
                hashMapOf("album_count" to json.optInt("total_album"), "all_song_count" to json.optInt("total_song"))
            }) {
                is ApiSuccess -> ListResult(r.data)
                is ApiFailure -> ListResult(r.code, r.message)
            }
        } catch (e: Exception) {
            ListResult(9000, e.message)
        }
        viewModel.songsData?.postValue(result)
    }
}

/** The songs the NAS played last (category 11). */
class NasRecentlyPlayedTask(val viewModel: MenuViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { NasLibraryLoader("", 11, false) }, { viewModel.contentData }, NAS_PAGE)
    }
}

/** The songs added last (category 12). */
class NasRecentlyAddedTask(val viewModel: MenuViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { NasLibraryLoader("", 12, false) }, { viewModel.contentData }, NAS_PAGE)
    }
}

/** The songs played most (category 13). */
class NasMostPlayedTask(val viewModel: MenuViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { NasLibraryLoader("", 13, false) }, { viewModel.contentData }, NAS_PAGE)
    }
}

/** All songs (category 14) in the order sortKey and ascending give. */
class NasAllSongsTask(val sortKey: String, val ascending: Boolean, val viewModel: MenuViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { NasLibraryLoader(sortKey, 14, ascending) }, { viewModel.contentData }, NAS_PAGE)
    }
}

/** The songs the NAS finds for keyword (the search results' "view all"). */
class NasSearchTask(val keyword: String, val viewModel: MenuViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { SongRepository(keyword, "title", true) }, { viewModel.contentData }, NAS_PAGE)
    }
}

/** All songs, to pick some for a playlist. */
class LoadSongListTask(val sortType: String, val ascending: Boolean, val viewModel: MenuViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { NasLibraryLoader(sortType, 14, ascending) }, { viewModel.selectionData }, NAS_PAGE)
    }
}

/** The albums of a group (NasAlbumListViewModel.doRefresh): all (type 1), an artist's (2) or a genre's (3). */
class NasAlbumListTask(val type: Int, val key: String, val ascending: Boolean, val viewModel: NasAlbumListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        postPages(viewModel, { NasLibraryLoader(type, 0, key, ascending) }, { viewModel.albumListData }, NAS_PAGE)
    }
}

/** Creates the NAS playlist playlistName of type (public, shared, private), then reports "playlist_create". */
class AddPlaylistContinuation(val viewModel: MenuViewModel, val playlistName: String, val type: String, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val api = ServiceFactory.create(AppConfig.serviceLocator, ItemInfoApi::class.java, null)
            val response = api.createPlaylist("playlist_create", AppConfig.sessionId(), playlistName, type).execute()
            val body = response.body()?.string()
            val json = org.json.JSONObject(body ?: "{}")
            if (json.optBoolean("success")) {
                viewModel.getAddResult().postValue("playlist_create")
            } else {
                throw VelvezaConnectionException(json.optInt("error_code"), json.optString("error_msg"))
            }
        } catch (e: VelvezaConnectionException) {
            viewModel.getSongs().postValue(ItemEvent("playlist_create", e.code, e.message))
        } catch (e: Exception) {
            viewModel.getSongs().postValue(ItemEvent("playlist_create", 9000, e.message))
        }
    }
}
