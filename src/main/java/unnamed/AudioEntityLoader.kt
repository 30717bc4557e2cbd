/*
 * Loads audio database entries for the mode set at construction and keeps only those whose name
 * for that mode is not blank. fetch runs the mode's query, passing onlyFavorites, and returns the
 * filtered ArrayList typed as Any. transform and getCount cast that value back to ArrayList, so
 * they rely on being given fetch's result.
 */
package unnamed

import android.app.Application
import androidx.room.util.performBlocking

import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity

import java.util.ArrayList

class AudioEntityLoader(
    val application: Application,
    val mode: Int,
    val onlyFavorites: Boolean
) : ListLoaderBase<Int, Any>() {

    override fun transform(value: Any): ArrayList<*> {
        // The cast fails on any value that is not an ArrayList before ListUtils.toArrayList is
        // reached.
        return ListUtils.toArrayList(value as ArrayList<*>)
    }

    override suspend fun fetch(startPosition: Int, loadSize: Int): Any {
        // mode 1: albums, 2: artists, 3: genres
        val list: ArrayList<AudioInfoEntity> = when (mode) {
            1 -> {
                AudioDatabase.getInstance(application).audioDao()
                    .queryAlbums(onlyFavorites) as ArrayList<AudioInfoEntity>
            }
            2 -> {
                // Artists and genres share the performBlocking query; only the first AudioInfoQuery argument, 0 or 3,
                // differs.
                performBlocking(AudioDatabase.getInstance(application).audioDao().db, true, false, AudioInfoQuery(0, onlyFavorites))
                        as ArrayList<AudioInfoEntity>
            }
            3 -> {
                performBlocking(AudioDatabase.getInstance(application).audioDao().db, true, false, AudioInfoQuery(3, onlyFavorites))
                        as ArrayList<AudioInfoEntity>
            }
            else -> ArrayList()
        }
        // Keep only entries whose name for the current mode is not blank
        val filtered = ArrayList<AudioInfoEntity>()
        // Items are added unchanged and trimming only tests the name, so an artist of " Queen " is
        // kept with its spaces while "   " is dropped; an unknown mode has already produced an
        // empty list.
        for (item in list) {
            when (mode) {
                3 -> {
                    val genreName = item.genre.trim().toString()
                    if (!genreName.equals("", false)) {
                        filtered.add(item)
                    }
                }
                2 -> {
                    val artistName = item.artist.trim().toString()
                    if (!artistName.equals("", false)) {
                        filtered.add(item)
                    }
                }
                1 -> {
                    val albumName = item.album.trim().toString()
                    if (!albumName.equals("", false)) {
                        filtered.add(item)
                    }
                }
            }
        }
        return filtered
    }

    /**
     * Counts the filtered list, so entries dropped in fetch are never counted; any other value
     * type throws ClassCastException at the cast.
     */
    override fun getCount(value: Any): Int {
        return (value as ArrayList<*>).size
    }
}
