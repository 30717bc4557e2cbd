package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.core.net.toUri
import androidx.media.utils.MediaConstants
import com.velveza.aimusics.R
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.aimusics.database.bean.PlaylistInfoEntity
import com.velveza.aimusics.player.auto.AutoAlbumArtContentProvider
import java.io.File
import kotlin.math.min

object AutoMediaHelper {
    /**
     * The repository is reached through a lazy delegate, so AutoMenuSongs is first touched by the
     * first loadChildren branch that uses it.
     */
    private val repositoryLazy = lazy { AutoMenuSongs }
    private val repository by repositoryLazy

    /**
     * Holds the song list from the most recent song-list, favorite, album-key or playlist-key
     * load. It stays null until one of those runs, and the top-level album, artist and genre
     * branches leave it unchanged.
     */
    var cachedSongs: ArrayList<AudioInfoEntity>? = null
    /**
     * Holds the playlist list from the most recent playlist-category load, or null before that.
     */
    var cachedPlaylists: ArrayList<PlaylistInfoEntity>? = null
    var rootMediaId = ""
    var loaded = false

    /**
     * The init block overwrites the empty initializer as soon as the object is created, so
     * rootMediaId always holds the root constant when read.
     */
    init {
        rootMediaId = AutoMediaMode.VELVEZA_AUTO_ROOT
    }

    // Build one menu category item
    fun buildCategoryItem(context: Context, category: String): MediaBrowserCompat.MediaItem {
        // title and iconRes are vals assigned exactly once in every when branch, so the compiler
        // rejects a new branch that forgets to set either one.
        val title: String
        val iconRes: Int
        // The extras carry a content-style hint. Categories whose children are playable songs
        // request list rows for playable children. Browsable categories request list or
        // category-list rows for browsable children.
        val extras = Bundle()

        when (category) {
            AutoMediaMode.VELVEZA_AUTO_RECENTLY_PLAYED -> {
                title = context.getString(R.string.title_category_recently_played)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
                iconRes = R.drawable.ic_auto_recently_play
            }

            AutoMediaMode.VELVEZA_AUTO_FAVORITE -> {
                title = context.getString(R.string.title_category_favorite)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
                iconRes = R.drawable.ic_auto_favorite
            }

            AutoMediaMode.VELVEZA_AUTO_MORE -> {
                title = context.getString(R.string.menu_title_more)
                // More holds further category items, so its browsable children are styled as
                // category list items, like Playlist.
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_CATEGORY_LIST_ITEM)
                iconRes = R.drawable.ic_auto_more
            }

            AutoMediaMode.VELVEZA_AUTO_ALBUM -> {
                title = context.getString(R.string.title_category_album)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
                iconRes = R.drawable.ic_auto_album
            }

            AutoMediaMode.VELVEZA_AUTO_GENRE -> {
                title = context.getString(R.string.title_category_genre)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
                iconRes = R.drawable.ic_auto_genre
            }

            AutoMediaMode.VELVEZA_AUTO_ARTIST -> {
                title = context.getString(R.string.title_category_artist)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
                iconRes = R.drawable.ic_auto_artist
            }

            AutoMediaMode.VELVEZA_AUTO_PLAYLIST -> {
                title = context.getString(R.string.title_category_playlist)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_CATEGORY_LIST_ITEM)
                iconRes = R.drawable.ic_auto_playlist
            }

            AutoMediaMode.VELVEZA_AUTO_ALL_SONG -> {
                title = context.getString(R.string.title_category_all_songs)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
                iconRes = R.drawable.ic_auto_allsong
            }

            AutoMediaMode.VELVEZA_AUTO_RECENTLY_ADDED -> {
                title = context.getString(R.string.title_category_recently_added)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
                iconRes = R.drawable.ic_auto_recently_added
            }

            AutoMediaMode.VELVEZA_AUTO_MOST_PLAYED -> {
                title = context.getString(R.string.title_category_most_played)
                extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
                iconRes = R.drawable.ic_auto_most_play
            }

            else -> {
                // An unrecognised category gets an empty title, -1 as icon id and no content-style
                // extras.
                title = ""
                iconRes = -1
            }
        }

        val description = MediaDescriptionCompat.Builder()
            .setMediaId(category)
            .setTitle(title)
            .setIconUri(
                ("android.resource://com.velveza.aimusics/drawable/" + context.resources.getResourceEntryName(iconRes))
                    .toUri()
            )
            .setExtras(extras)
            .build()
        // Every category item is flagged browsable, including those whose children are playable
        // songs.
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
    }

    // Convert AudioInfoEntity list into a limited MediaItem list
    fun buildSongItems(
        context: Context,
        mediaId: String,
        songs: ArrayList<AudioInfoEntity>,
        limit: Int
    ): List<MediaBrowserCompat.MediaItem> {
        // Descriptions are collected first and wrapped into MediaItems after the loop, all with
        // the same flag.
        val descriptions = mutableListOf<MediaDescriptionCompat>()
        // Artwork is resolved only for lists of at most 300 songs. With 301 or more, every item
        // keeps a null icon URI.
        val shouldLoadArtwork = songs.size <= 300
        // mediaId is the same for every iteration, so every item takes one branch. The song branch
        // switches this to FLAG_PLAYABLE, and the artist, genre and album branches leave it
        // browsable.
        var flags = MediaBrowserCompat.MediaItem.FLAG_BROWSABLE

        songs.forEach { song ->
            val newMediaId: String
            val title: String
            val subtitle: String?
            var artworkUri: Uri? = null
            // defaultImage is the key for the placeholder artwork: the album by default, or the
            // artist or genre in those branches.
            var defaultImage: String? = song.album
            when (mediaId) {
                AutoMediaMode.VELVEZA_AUTO_ARTIST -> {
                    defaultImage = song.artist
                    // Titles are cut to 50 characters and subtitles to 30. min keeps substring in
                    // range for shorter strings, e.g. a 12-character artist stays whole.
                    title = song.artist.substring(0, min(song.artist.length, 50))
                    // The child id is "<mediaId>://<artist>", which loadChildren later splits at
                    // the first "://" to get the category and the artist key.
                    newMediaId = String.format(
                        "%s://%s",
                        mediaId,
                        song.artist
                    )
                    subtitle = null
                }

                AutoMediaMode.VELVEZA_AUTO_GENRE -> {
                    defaultImage = song.genre
                    title = song.genre.substring(0, min(song.genre.length, 50))
                    newMediaId = String.format(
                        "%s://%s",
                        mediaId,
                        song.genre
                    )
                    subtitle = null
                }

                AutoMediaMode.VELVEZA_AUTO_ALBUM -> {
                    title = song.album.substring(0, min(song.album.length, 50))
                    // An empty display artist is shown as the various-artists string instead of a
                    // blank subtitle.
                    subtitle = if (song.displayArtist == "")
                        context.getString(R.string.msg_various_artist)
                    else
                        song.displayArtist.substring(0, min(song.displayArtist.length, 30))

                    // Albums listed under a genre carry the genre, all others the artist
                    newMediaId = if (AutoMediaMode.categoryMode == 3) {
                        // For example, album "Blue" by artist "Ann" with categoryMode 2 gives
                        // "<album id>://Blue|||Ann". The "|||" separates the album name from the
                        // artist or genre key.
                        String.format("%s://%s|||%s", mediaId, song.album, song.genre)
                    } else {
                        String.format("%s://%s|||%s", mediaId, song.album, song.artist)
                    }
                }

                else -> {
                    title = song.title.substring(0, min(song.title.length, 50))
                    subtitle = song.artist.substring(0, min(song.artist.length, 30))
                    // Song id or file path as media id, depending on the source
                    newMediaId = if (LoginSession.isRemoteMode())
                        song.id.toString()
                    else
                        song.path
                    // Reaching this branch makes the whole list playable, because flags is applied
                    // to all items after the loop.
                    flags = MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
                }
            }

            if (shouldLoadArtwork) {
                // Local file or no remote artwork
                artworkUri = if (song.isLocalFile == 1 || song.artwork == "") {
                    // The local artwork path comes from the song's artwork field. When that file
                    // is missing, a placeholder URI is built from the cache key of defaultImage
                    // plus "_default". Both URIs go through AutoAlbumArtContentProvider.mapUri.
                    val file = File(AudioUtils.getLocalArtworkPath(context, song.artwork))
                    if (!file.exists()) AutoAlbumArtContentProvider.mapUri(
                        (CacheKeyBuilder.getInstance().buildKey(defaultImage) + "_default").toUri()
                    ) else AutoAlbumArtContentProvider.mapUri(file.toUri())
                } else {
                    // Remote artwork is a URL built from the configured base URL, token and
                    // artwork value, also passed through AutoAlbumArtContentProvider.mapUri.
                    AutoAlbumArtContentProvider.mapUri(
                        AudioUtils.buildArtworkUrl(
                            AppConfig.getBaseUrl(),
                            AppConfig.getToken(),
                            song.artwork
                        ).toUri()
                    )
                }
            }

            // setIconUri receives null when artwork loading was skipped, so such items have no
            // icon.
            descriptions += MediaDescriptionCompat.Builder()
                .setMediaId(newMediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setIconUri(artworkUri)
                .build()
        }

        // subList cuts the mapped list to min(size, limit). For example, 450 songs with limit 300
        // keep the first 300, and Int.MAX_VALUE keeps them all.
        return descriptions
            .map { MediaBrowserCompat.MediaItem(it, flags) }
            // Return at most limit items
            .subList(0, min(descriptions.size, limit))
    }

    // Load Android Auto browse children by mediaId
    suspend fun loadChildren(context: Context, mediaId: String): List<MediaBrowserCompat.MediaItem> {
        return when (mediaId) {
            AutoMediaMode.VELVEZA_AUTO_RECENTLY_PLAYED,
            AutoMediaMode.VELVEZA_AUTO_MOST_PLAYED,
            AutoMediaMode.VELVEZA_AUTO_RECENTLY_ADDED,
                -> {
                // Recently played, most played and recently added fetch at most 300 songs and show
                // at most 300, so artwork is always resolved here.
                val songs = repository.loadAutoSongs(context, mediaId, null, 300)
                cachedSongs = songs
                buildSongItems(context, mediaId, songs, 300)
            }

            AutoMediaMode.VELVEZA_AUTO_ALL_SONG -> {
                // All songs fetches up to 1000 songs with no display cap. Above 300 songs, the
                // items have no artwork.
                val songs = repository.loadAutoSongs(context, mediaId, null, 1000)
                cachedSongs = songs
                buildSongItems(context, mediaId, songs, Int.MAX_VALUE)
            }

            AutoMediaMode.VELVEZA_AUTO_FAVORITE -> {
                // Favorites are loaded through the playlist loader, using the favorite category id
                // as the playlist.
                val songs = repository.loadPlaylistSongs(context, mediaId, limit = 1000)
                cachedSongs = songs
                buildSongItems(context, mediaId, songs, 1000)
            }

            AutoMediaMode.VELVEZA_AUTO_PLAYLIST -> {
                // The result is cast to ArrayList<PlaylistInfoEntity>, so this call must return
                // such a list or the cast throws.
                val playlist = repository.loadAllSongs(context) as ArrayList<PlaylistInfoEntity>
                cachedPlaylists = playlist
                val currentSection = mutableListOf<MediaBrowserCompat.MediaItem>()
                // Playlist icons are set only when there are at most 300 playlists.
                val needAlbumArt = playlist.size <= 300
                for (i in playlist) {
                    // Each playlist becomes a browsable "<mediaId>://<playlistName>" entry,
                    // resolved later by the else branch through loadPlaylistSongs.
                    val menuShortcut = String.format(
                        "%s://%s",
                        mediaId,
                        i.playlistName
                    )
                    val title = i.playlistName.substring(0, min(i.playlistName.length, 50))
                    val icon = if (needAlbumArt) R.drawable.ic_auto_playlist else null
                    // The subtitle is the song-count string filled with the playlist's amount,
                    // e.g. 12 gives the resource's text with "12".
                    val subtitle = context.getString(R.string.msg_n_songs, i.amount.toString())

                    // A MediaMetadataCompat is built only to derive its description. The media id,
                    // display title, display subtitle and album-art URI become the description's
                    // id, title, subtitle and icon URI.
                    val descriptionBuilder = MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, menuShortcut)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                        .putString(
                            MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                            title
                        )

                    if (icon != null)
                        descriptionBuilder.putString(
                            MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                            "android.resource://com.velveza.aimusics/drawable/" +
                                    context.resources.getResourceEntryName(icon)
                        )

                    if (subtitle != null)
                        descriptionBuilder.putString(
                            MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle
                        )

                    currentSection.add(
                        MediaBrowserCompat.MediaItem(
                            descriptionBuilder.build().description,
                            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                        )
                    )
                }
                currentSection
            }

            AutoMediaMode.VELVEZA_AUTO_ALBUM -> {
                // categoryMode must be set before building items. The value 1 makes album ids
                // carry the artist.
                AutoMediaMode.categoryMode = 1
                repository.loadSongs(
                    context, AutoMediaMode.VELVEZA_AUTO_ALBUM
                ).let {
                    buildSongItems(context, AutoMediaMode.VELVEZA_AUTO_ALBUM, it, 1000)
                }
            }

            AutoMediaMode.VELVEZA_AUTO_ARTIST -> {
                AutoMediaMode.categoryMode = 2
                repository.loadSongs(
                    context, AutoMediaMode.VELVEZA_AUTO_ARTIST
                ).let {
                    buildSongItems(context, AutoMediaMode.VELVEZA_AUTO_ARTIST, it, 300)
                }
            }

            AutoMediaMode.VELVEZA_AUTO_GENRE -> {
                AutoMediaMode.categoryMode = 3
                repository.loadSongs(
                    context, AutoMediaMode.VELVEZA_AUTO_GENRE
                ).let {
                    buildSongItems(context, AutoMediaMode.VELVEZA_AUTO_GENRE, it, 300)
                }
            }

            // Root menu entries from the fourth one on
            AutoMediaMode.VELVEZA_AUTO_MORE -> {
                // With more than four menu ids, the entries from index 3 on are listed, e.g. six
                // ids give those at indices 3, 4 and 5. An empty list or four or fewer ids give no
                // children.
                val root = repository.getAutoMenuIds(context)
                val currentList = mutableListOf<MediaBrowserCompat.MediaItem>()
                val nextList = if (root.isEmpty()) listOf()
                else if (root.size <= 4) listOf()
                else root.subList(3, root.size)
                if (nextList.isEmpty()) listOf()
                else {
                    for (menuShortcut in nextList) {
                        currentList.add(buildCategoryItem(context, menuShortcut))
                    }
                    currentList
                }
            }

            // it can only be empty
            AutoMediaMode.VELVEZA_AUTO_NULL -> listOf()

            else -> {
                // The id is split at the first "://": the prefix picks the category and the rest
                // is the key. For example, "<album id>://Blue|||Ann" gives the key "Blue|||Ann",
                // which is passed whole to the loader.
                val menuShortcut = mediaId
                    .substring(0, mediaId.indexOf("://"))
                val menuId =
                    mediaId.substring(mediaId.indexOf("://") + 3)
                when (menuShortcut) {
                    AutoMediaMode.VELVEZA_AUTO_ALBUM -> {
                        val songs = repository.loadAutoSongs(context, menuShortcut, menuId, 1000)
                        cachedSongs = songs
                        // menuId is passed as mediaId, so unless it equals the artist, genre or
                        // album id, the song branch builds playable items.
                        buildSongItems(context, menuId, songs, 1000)
                    }

                    AutoMediaMode.VELVEZA_AUTO_ARTIST, AutoMediaMode.VELVEZA_AUTO_GENRE -> {
                        // Songs under an artist or genre are built in album mode, so the children
                        // are browsable albums. Their ids carry the genre or the artist according
                        // to the categoryMode left by the last top-level browse. cachedSongs is
                        // not updated here.
                        val songs = repository.loadSongs(context, menuShortcut, menuId, 1000)
                        buildSongItems(
                            context, AutoMediaMode.VELVEZA_AUTO_ALBUM,
                            songs, 1000
                        )
                    }

                    AutoMediaMode.VELVEZA_AUTO_PLAYLIST -> {
                        // The key is the playlist name taken from the "<playlist id>://<name>" id
                        // built in the playlist branch.
                        val songs = repository.loadPlaylistSongs(context, menuId, 1000)
                        cachedSongs = songs
                        buildSongItems(context, menuId, songs, 1000)
                    }

                    else -> listOf()
                }
            }
        }
    }
}
