/*
 * Loads song and playlist lists for auto menu browsing, from either a local Room database or a
 * remote media server. Each entry point calls LoginSession.instance.ensureLoaded() and then picks
 * its source with LoginSession.isRemoteMode(). Local paths query the AudioDao directly or through
 * performBlocking with query objects. Remote paths build an API client, send a request that
 * carries the session id, and map the JSON reply; an ApiFailure always becomes an empty list. Menu
 * ids such as "VELVEZA_AUTO_ARTIST" select both the local query and the remote key, type and
 * value, and getAutoMenuIds reads which menus are enabled from shared preferences.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.room.util.performBlocking
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.aimusics.database.bean.PlaylistInfoEntity
import com.velveza.aimusics.settings.data.DefaultAutoMenuData
import com.google.gson.Gson
import org.json.JSONObject

object AutoMenuSongs {

    /**
     * Returns the ids of enabled menu entries in their stored order, falling back to
     * "VELVEZA_AUTO_ALL_SONG" so the result is never empty.
     */
    fun getAutoMenuIds(context: Context): ArrayList<String> {
        val sharedPreferences = context.applicationContext.getSharedPreferences(
            context.packageName,
            Context.MODE_PRIVATE
        )
        val gson = Gson()
        // When nothing is stored, the default is the serialized DefaultAutoMenuData, so the parse
        // below works on the defaults.
        val json = sharedPreferences.getString(
            "PREF_AUTO_MENU_LIST",
            gson.toJson(DefaultAutoMenuData())
        )
        val ids = ArrayList<String>()
        if (!json.isNullOrEmpty()) {
            val data = gson.fromJson(json, DefaultAutoMenuData::class.java)
            for (item in data.list) {
                if (item.enabled) {
                    ids.add(item.id)
                }
            }
        }
        // This covers both missing or empty JSON and a stored list in which every item is
        // disabled.
        if (ids.isEmpty()) {
            ids.add("VELVEZA_AUTO_ALL_SONG")
        }
        return ids
    }

    /**
     * Builds the artist, album or genre category list; limit is used only by the remote branch.
     * Locally, rows whose category value is blank are dropped, and an id other than these three
     * gives an empty list without querying.
     */
    suspend fun loadSongs(
        context: Context,
        id: String,
        filter: String? = null,
        limit: Int = 1000
    ): ArrayList<AudioInfoEntity> {
        // The session is loaded before the mode is read.
        LoginSession.instance.ensureLoaded()
        val isNas = LoginSession.isRemoteMode()
        if (!isNas) {
            val dao = AudioDatabase.getInstance(context).audioDao
            val entities: List<AudioInfoEntity> = when (id) {
                "VELVEZA_AUTO_ARTIST" -> {
                    // A non-null filter switches the artist query to the keyword form that carries
                    // the filter text.
                    if (filter != null) {
                        performBlocking(dao.database, true, false, AudioKeywordQuery(filter, 0, true)) as List<AudioInfoEntity>
                    } else {
                        performBlocking(dao.database, true, false, AudioInfoQuery(0, true)) as List<AudioInfoEntity>
                    }
                }
                "VELVEZA_AUTO_ALBUM" -> {
                    dao.getAlbumEntries(true)
                }
                "VELVEZA_AUTO_GENRE" -> {
                    if (filter != null) {
                        performBlocking(dao.database, true, false, AudioKeywordQuery(filter, 1, true)) as List<AudioInfoEntity>
                    } else {
                        performBlocking(dao.database, true, false, AudioInfoQuery(3, true)) as List<AudioInfoEntity>
                    }
                }
                else -> emptyList()
            }
            val results = ArrayList<AudioInfoEntity>()
            for (entity in entities) {
                // Each branch calls !! on its category field, so a null album, genre or artist
                // throws here rather than being skipped.
                when (id) {
                    "VELVEZA_AUTO_ALBUM" -> {
                        val album = entity.album
                        if (album!!.trim() != "") {
                            val count = performBlocking(dao.database, true, false, DatabaseQueryTask(entity.album, 3)) as Number
                            // Only a count of exactly 1 copies artist into displayArtist; a count
                            // of 0 or more than 1 leaves displayArtist as loaded, and the row is
                            // added either way.
                            if (count.toInt() == 1) {
                                entity.displayArtist = entity.artist
                            }
                            results.add(entity)
                        }
                    }
                    "VELVEZA_AUTO_GENRE" -> {
                        val genre = entity.genre
                        if (genre!!.trim() != "") {
                            val count = performBlocking(dao.database, true, false, DbOperation(2, entity.album, entity.genre)) as Number
                            if (count.toInt() == 1) {
                                entity.displayArtist = entity.artist
                            }
                            results.add(entity)
                        }
                    }
                    "VELVEZA_AUTO_ARTIST" -> {
                        val artist = entity.artist
                        if (artist!!.trim() != "") {
                            val count = performBlocking(dao.database, true, false, DbOperation(1, entity.album, entity.artist)) as Number
                            if (count.toInt() == 1) {
                                entity.displayArtist = entity.artist
                            }
                            results.add(entity)
                        }
                    }
                }
            }
            // Returns a new list holding the collected rows.
            return ArrayList(results)
        } else {
            val type: String
            val key: String
            val value: String?
            // With a filter, artist and genre results are listed by album
            when (id) {
                "VELVEZA_AUTO_ARTIST" -> {
                    // For example, artist with a filter sends key "artist", type "album" and value
                    // "1"; without a filter it sends type "artist" and value null.
                    key = "artist"; type = if (filter != null) "album" else "artist"; value = if (filter != null) "1" else null
                }
                "VELVEZA_AUTO_ALBUM" -> {
                    key = "album"; type = "album"; value = null
                }
                "VELVEZA_AUTO_GENRE" -> {
                    key = "genre"; type = if (filter != null) "album" else "genre"; value = if (filter != null) "7" else null
                }
                else -> {
                    key = ""; type = ""; value = null
                }
            }
            // An unknown id leaves key and type empty, so an empty list is returned with no
            // request.
            return if (key != "" && type != "") {
                fetchMediaList(key, type, value, filter, limit)
            } else ArrayList()
        }
    }

    /**
     * Locally returns every song as AudioInfoEntity rows, but remotely returns PlaylistInfoEntity
     * items, which is why the element type is a star projection and callers must check what they
     * received.
     */
    suspend fun loadAllSongs(context: Context): ArrayList<*> {
        LoginSession.instance.ensureLoaded()
        val isNas = LoginSession.isRemoteMode()
        return if (!isNas) {
            val dao = AudioDatabase.getInstance(context).audioDao
            val entities = performBlocking(dao.database, true, false, AudioInfoQuery(2, true)) as List<AudioInfoEntity>
            ArrayList(entities)
        } else {
            fetchPlaylists()
        }
    }

    suspend fun loadPlaylistSongs(
        context: Context,
        playlistId: String,
        limit: Int
    ): ArrayList<AudioInfoEntity> {
        // The auto favorite id becomes "Favorite" before branching, so both the local favorite
        // query and the remote fallback below can recognise it.
        val effectiveId = if (playlistId == "VELVEZA_AUTO_FAVORITE") "Favorite" else playlistId
        LoginSession.instance.ensureLoaded()
        val isNas = LoginSession.isRemoteMode()
        return if (!isNas) {
            val dao = AudioDatabase.getInstance(context).audioDao
            if (effectiveId == "Favorite") {
                val entities = dao.getFavoriteSongs()
                ArrayList(entities)
            } else {
                // Each relation's stored path is resolved to an audio row. Relations with no
                // matching row are skipped, and each match gets the relation's uId as its index.
                val results = ArrayList<AudioInfoEntity>()
                val relations = dao.getPlaylistRelations(effectiveId)
                for (i in relations.indices) {
                    var path = relations[i].path
                    val position = relations[i].uId
                    // On Android R and later, the path is split at its last "/" and looked up
                    // through AudioLibrary.findAudioUri, keeping the original path when the lookup
                    // returns null. For example, "/music/a/b.mp3" gives relativePath "/music/a"
                    // and filename "b.mp3".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val filename = path.substring(path.lastIndexOf("/") + 1)
                        val relativePath = path.substring(0, path.lastIndexOf("/"))
                        path = AudioLibrary.findAudioUri(context, relativePath, filename)
                            ?.toString() ?: path
                    }
                    val entity = dao.getAudioByPath(path)
                    if (entity != null) {
                        entity.index = position
                        results.add(entity)
                    }
                }
                results
            }
        } else {
            fetchRemotePlaylistSongs(effectiveId, limit)
        }
    }

    /**
     * Locally, the query is wrapped in "%" on both sides, and a null result gives an empty list.
     * Remotely, the raw query goes to searchRemote with no cap.
     */
    suspend fun searchLocal(context: Context, query: String): ArrayList<AudioInfoEntity> {
        LoginSession.instance.ensureLoaded()
        val isNas = LoginSession.isRemoteMode()
        return if (!isNas) {
            val dao = AudioDatabase.getInstance(context).audioDao
            val searchQuery = "%$query%"
            val result = performBlocking(dao.database, true, false, DatabaseQueryTask(searchQuery, 4)) as ArrayList<AudioInfoEntity>?
            result?.let {
                val size = it.size
                // The result is capped at 1000 rows: 1500 rows keep subList(0, 1000), while 40
                // rows keep all 40.
                ArrayList(it.subList(0, if (size > 1000) 1000 else size))
            } ?: ArrayList()
        } else {
            searchRemote(query)
        }
    }

    /**
     * Loads the songs for one menu id. Recently added, most played and recently played use their
     * own DAO queries, and any other id, including all songs, falls back to getAllSongs. Locally,
     * limit is ignored.
     */
    suspend fun loadAutoSongs(
        context: Context,
        id: String,
        filter: String?,
        limit: Int
    ): ArrayList<AudioInfoEntity> {
        LoginSession.instance.ensureLoaded()
        val isNas = LoginSession.isRemoteMode()
        if (!isNas) {
            val dao = AudioDatabase.getInstance(context).audioDao
            val entities: List<AudioInfoEntity> = when (id) {
                "VELVEZA_AUTO_ALBUM" -> {
                    var result: List<AudioInfoEntity> = emptyList()
                    // The filter holds the album keys joined by "|||"
                    if (filter != null && filter.contains("|||", false)) {
                        // The "|||" check guarantees that split returns at least two parts.
                        // parts[0] is used in every mode and parts[1] in modes 2 and 3; a
                        // categoryMode outside 1 to 3 leaves the result empty.
                        val parts = filter.split("|||")
                        when (AutoMediaMode.categoryMode) {
                            1 -> result = dao.getAlbumSongs(parts[0])
                            2 -> result = dao.getAlbumSongsByArtist(parts[0], parts[1])
                            3 -> result = dao.getAlbumSongsByAlbumArtist(parts[0], parts[1])
                        }
                    }
                    result
                }
                "VELVEZA_AUTO_RECENTLY_ADDED" -> dao.getRecentlyAdded()
                "VELVEZA_AUTO_MOST_PLAYED" -> dao.getMostPlayed()
                "VELVEZA_AUTO_RECENTLY_PLAYED" -> dao.getRecentlyPlayed()
                else -> dao.getAllSongs()
            }
            return ArrayList(entities)
        } else {
            // Remotely, the id, filter and limit are passed on unchanged.
            return fetchAutoList(id, filter, limit)
        }
    }

    /**
     * Sends one media_list request with the given key, value, filter and search type, passing 0, 0
     * and limit as the last arguments; MediaListMapper receives the same key and value used in the
     * request.
     */
    suspend fun fetchMediaList(
        key: String, searchType: String, value: String?, filter: String?, limit: Int
    ): ArrayList<AudioInfoEntity> {
        val api = ServiceFactory.create(LoginSession.instance, MediaApi::class.java, null)
        LoginSession.instance.ensureLoaded()
        val response = api.getMediaList("media_list", LoginSession.sessionId(), key, value, filter, searchType, 0, 0, limit)
        return when (val result = ApiCaller.DEFAULT.handleResponse(response, MediaListMapper(key, value))) {
            is ApiSuccess -> result.data as ArrayList<AudioInfoEntity>
            is ApiFailure -> ArrayList()
        }
    }

    /**
     * Requests the playlist list with "list_name" and "asc" as the sort arguments.
     */
    suspend fun fetchPlaylists(): ArrayList<PlaylistInfoEntity> {
        val api = ServiceFactory.create(LoginSession.instance, PlaylistApi::class.java, null)
        LoginSession.instance.ensureLoaded()
        val response = api.getPlaylists("get_playlist", LoginSession.sessionId(), "list_name", "asc")
        return when (val result = ApiCaller.DEFAULT.handleResponse(response, PlaylistInfoParser(2, null) as suspend (JSONObject) -> ArrayList<PlaylistInfoEntity>)) {
            is ApiSuccess -> result.data as ArrayList<PlaylistInfoEntity>
            is ApiFailure -> ArrayList()
        }
    }

    /**
     * Looks up name and owner by matching playlistName in AutoMediaHelper.cachedPlaylists. When
     * the cache is null or has no match, only "Favorite" continues, using the current user as
     * owner; any other id returns an empty list before a request is made.
     */
    suspend fun fetchRemotePlaylistSongs(
        playlistId: String, limit: Int
    ): ArrayList<AudioInfoEntity> {
        LoginSession.instance.ensureLoaded()
        val api = ServiceLocator.get(LoginSession.serviceScope(), PlaylistApi::class.java, null)
        val playlists = AutoMediaHelper.cachedPlaylists
        val match = playlists?.firstOrNull { it.playlistName == playlistId }
        val name: String
        val owner: String
        if (match != null) {
            name = match.playlistName
            owner = match.owner
        } else {
            if (playlistId != "Favorite") return ArrayList()
            LoginSession.instance.ensureLoaded()
            name = playlistId
            owner = LoginSession.currentUser()
        }
        LoginSession.instance.ensureLoaded()
        // The request passes 0 and limit, so the remote branch of loadPlaylistSongs is bounded by
        // the caller's limit.
        val response = api.getPlaylistSongs("list_songs", LoginSession.sessionId(), name, owner, 0, limit)
        return when (val result = ApiCaller.DEFAULT.handleResponse(response, PlaylistSongsResultMapper())) {
            is ApiSuccess -> result.data as ArrayList<AudioInfoEntity>
            is ApiFailure -> ArrayList()
        }
    }

    /**
     * Sends the query with the "search_all" argument; unlike the local search, the results are not
     * truncated.
     */
    suspend fun searchRemote(query: String): ArrayList<AudioInfoEntity> {
        val api = ServiceFactory.create(LoginSession.instance, MediaApi::class.java, null)
        LoginSession.instance.ensureLoaded()
        val response = api.search("search", LoginSession.sessionId(), "search_all", query)
        return when (val result = ApiCaller.DEFAULT.handleResponse(response, SearchResultMapper())) {
            is ApiSuccess -> result.data as ArrayList<AudioInfoEntity>
            is ApiFailure -> ArrayList()
        }
    }

    /**
     * Maps each known menu id to a key, type and value for one media_list request, with
     * AutoListResultMapper turning the reply into songs.
     */
    suspend fun fetchAutoList(
        id: String, filter: String?, limit: Int
    ): ArrayList<AudioInfoEntity> {
        val api = ServiceFactory.create(LoginSession.instance, MediaApi::class.java, null)
        var key: String
        var type: String
        var value: String
        // For example, "VELVEZA_AUTO_GENRE" maps to key "genre", type "album" and value "7", which
        // is the same triple the filtered genre branch of loadSongs sends.
        when (id) {
            "VELVEZA_AUTO_ALL_SONG" -> { key = "all"; type = "title"; value = "4" }
            "VELVEZA_AUTO_ALBUM" -> { key = "album"; type = "album"; value = "3" }
            "VELVEZA_AUTO_RECENTLY_ADDED" -> { key = "recently"; type = "title"; value = "4" }
            "VELVEZA_AUTO_MOST_PLAYED" -> { key = "popular_played"; type = "title"; value = "4" }
            "VELVEZA_AUTO_ARTIST" -> { key = "artist"; type = "album"; value = "1" }
            "VELVEZA_AUTO_GENRE" -> { key = "genre"; type = "album"; value = "7" }
            "VELVEZA_AUTO_RECENTLY_PLAYED" -> { key = "recent_played"; type = "title"; value = "4" }
            else -> { key = ""; type = "title"; value = "" }
        }
        // Only the else branch sets key or value to "", so an unknown id returns early without a
        // request.
        if (key == "" || value == "") return ArrayList()
        LoginSession.instance.ensureLoaded()
        val response = api.getMediaList("media_list", LoginSession.sessionId(), key, value, filter, type, 0, 0, limit)
        return when (val result = ApiCaller.DEFAULT.handleResponse(response, AutoListResultMapper())) {
            is ApiSuccess -> result.data as ArrayList<AudioInfoEntity>
            is ApiFailure -> ArrayList()
        }
    }
}
