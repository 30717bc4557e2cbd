/*
 * Loads playlists from the audio database and rebuilds each playlist's track list so that its
 * stored track count matches the tracks that can actually be found. fetch runs a blocking query
 * for the playlists and fills each one's list either from the favorites query or from relation
 * rows resolved by path. It writes any corrected count to both the database and the in-memory
 * entity. The page and pageSize arguments are not read, so every call returns the whole list, and
 * transform copies that list into a new ArrayList.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.os.Build
import androidx.room.util.performBlocking
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity
import com.velveza.aimusics.database.bean.PlaylistInfoEntity

class PlaylistAudioLoader(
    val application: Application,
    val filterFlag: Boolean
) : ListLoaderBase<Int, Any>() {

    override fun transform(items: Any): ArrayList<PlaylistInfoEntity> {
        return ListUtils.toArrayList(items as ArrayList<PlaylistInfoEntity>)
    }

    override suspend fun fetch(page: Int, pageSize: Int): Any {
        // Step 1: Load playlists from DB
        val query = AudioInfoQuery(2, filterFlag)
        val playlistList = performBlocking(
            AudioDatabase.getInstance(application).audioDao().db,
            true,
            false,
            query
        ) as ArrayList<PlaylistInfoEntity>

        // Step 2: For each playlist, build audio list
        val playlistCount = playlistList.size
        for (i in 0 until playlistCount) {
            val playlistEntity = playlistList[i]
            val playlistName = playlistEntity.playlistName
            val audioList = ArrayList<AudioInfoEntity>()

            // A playlist named "Favorite", in any letter case, takes its tracks from the favorites
            // query instead of from relation rows.
            if (playlistName.equals("Favorite", ignoreCase = true)) {
                val favList = AudioDatabase.getInstance(application).audioDao().favoriteAudios()
                audioList.addAll(favList)
            } else {
                val relationList = AudioDatabase.getInstance(application).audioDao()
                    .playlistRelations(playlistName) as ArrayList<PlaylistAudioRelationEntity>
                val relCount = relationList.size
                for (j in 0 until relCount) {
                    var path = relationList[j].path
                    val uId = relationList[j].uId

                    // On API 30 and above the path is split at the slash indexOf
                    // returns. If a URI is found it replaces the path; otherwise the stored path
                    // is looked up unchanged.
                    if (Build.VERSION.SDK_INT >= 30) {
                        // For example, "music/a.mp3" gives root "music" and shortPath "a.mp3".
                        val shortPath = path.substring(path.indexOf("/") + 1)
                        val root = path.substring(0, path.indexOf("/"))
                        val uri: Uri? = AudioLibrary.findAudioUri(application, root, shortPath)
                        if (uri != null) path = uri.toString()
                    }

                    // Relation rows whose path matches no audio row are skipped, so the rebuilt
                    // list can be shorter than the relation list.
                    val entity = AudioDatabase.getInstance(application).audioDao().audioByPath(path)
                    if (entity != null) {
                        // The relation's uId is copied into index, so each entity records its
                        // position from the relation row.
                        entity.index = uId
                        audioList.add(entity)
                    }
                }
            }

            // If audio count mismatch, update the DB and local object
            if (audioList.size != playlistList[i].amount) {
                // For example, if the stored amount is 5 but only 4 tracks resolved, both the
                // database row and the entity are set to 4.
                AudioDatabase.getInstance(application).audioDao()
                    .updateAmount(audioList.size, playlistList[i].playlistName)
                playlistList[i].amount = audioList.size
            }
        }

        // The same list instance is returned, with its amounts changed in place.
        return playlistList
    }

    override fun getCount(items: Any): Int {
        val playlistResult = items as ArrayList<*>
        return 0
    }
}
