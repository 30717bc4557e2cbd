package unnamed

import android.app.Application
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.velveza.aimusics.database.bean.AudioInfoEntity
import java.io.File

/**
 * The entries of a folder of the device's music (path ends with the separator): its subfolders
 * first, as rows with id -1, the folder's name as title and its path, then the songs right in it.
 * Names sort as ascending says; sortType "track" orders the songs by track number.
 */
class SortedAudioSource(
    private val application: Application,
    private val path: String,
    private val sortType: String,
    private val ascending: Boolean,
) : ListLoaderBase<Int, List<AudioInfoEntity>>() {

    override suspend fun fetch(skip: Int, top: Int): List<AudioInfoEntity> {
        val below = (if (Build.VERSION.SDK_INT >= 30) AudioLibrary.queryAudioByRelativePath(application, path, ascending)
            else AudioLibrary.queryAudioByDataPath(application, path, ascending)) ?: return emptyList()
        val folders = sortedMapOf<String, AudioInfoEntity>()
        val songs = ArrayList<AudioInfoEntity>()
        val relativePaths = if (Build.VERSION.SDK_INT >= 30) relativePaths() else emptyMap()
        for (song in below) {
            // The song's folder as a path ending with the separator.
            val folder = if (Build.VERSION.SDK_INT >= 30) root() + relativePaths[song.id]
                else File(song.path).parent + File.separator
            if (folder == path) {
                songs.add(song)
            } else if (folder.startsWith(path)) {
                val name = folder.substring(path.length).substringBefore(File.separator)
                folders.getOrPut(name) {
                    val entry = AudioInfoEntity(-1, name, path + name + File.separator)
                    entry.artwork = ""
                    entry.album = ""
                    entry
                }
            }
        }
        val names = if (ascending) folders.values.toList() else folders.values.reversed()
        if (sortType == "track") {
            songs.sortWith(if (ascending) compareBy { it.track } else compareByDescending { it.track })
        }
        return names + songs
    }

    override fun getCount(data: List<AudioInfoEntity>): Int = data.size

    override fun transform(data: List<AudioInfoEntity>): List<Any?> = data

    private fun root(): String = Environment.getExternalStorageDirectory().absolutePath + File.separator

    /** MediaStore's relative_path of each music file below path, by id. */
    private fun relativePaths(): Map<Int, String> {
        val result = HashMap<Int, String>()
        val relative = path.removePrefix(root())
        application.contentResolver.query(
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.RELATIVE_PATH),
            "is_music=1 AND relative_path LIKE ?", arrayOf("$relative%"), null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                result[cursor.getInt(0)] = cursor.getString(1)
            }
        }
        return result
    }
}
