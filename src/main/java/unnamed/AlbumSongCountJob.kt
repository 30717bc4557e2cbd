/*
 * Publishes two counts for one of two keys. When z is 2, it runs a blocking DatabaseQueryTask on
 * str and counts the songs returned by getSongsByArtist(str). When z is 3, it does the same on
 * str2 with getSongsByGenre(str2). Any other z publishes zeros.
 */
package unnamed

import android.app.Application
import androidx.room.util.performBlocking
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity
import java.util.HashMap

/**
 * Both counts are read synchronously, on whatever coroutine context calls this. Each branch
 * fetches the full song list only to take its size.
 */
internal suspend fun LocalGroupLoadTask.albumSongCount(z: Int, application: Application, str: String, str2: String) {
    val i: Int
    val i2: Int
    when (z) {
        2 -> {
            // performBlocking runs the task on the Room database of audioDao and returns its
            // result. The cast to Number expects a numeric result, and anything else throws
            // ClassCastException.
            i = (performBlocking(AudioDatabase.getInstance(application).audioDao().database, true, false, DatabaseQueryTask(str, 11)) as Number).toInt()
            val f: List<AudioInfoEntity?>? = AudioDatabase.getInstance(application).audioDao().getSongsByArtist(str)
            // A null song list counts as 0 songs.
            i2 = f?.size ?: 0
        }
        3 -> {
            i = (performBlocking(AudioDatabase.getInstance(application).audioDao().database, true, false, DatabaseQueryTask(str2, 7)) as Number).toInt()
            val j: List<AudioInfoEntity?>? = AudioDatabase.getInstance(application).audioDao().getSongsByGenre(str2)
            i2 = j?.size ?: 0
        }
        else -> {
            // For any z other than 2 or 3, no query runs and both published values are 0.
            i2 = 0
            i = 0
        }
    }
    // Both keys are always present in the published map, whichever branch ran.
    val map: MutableMap<String, Int> = HashMap<String, Int>()
    map["album_count"] = i
    map["all_song_count"] = i2
    publish(map)
}
