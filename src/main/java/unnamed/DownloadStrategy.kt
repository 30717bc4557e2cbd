package unnamed

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/** The file a download is written to on the device. */
class TargetFile(@JvmField val file: File) {
    val fileName: String get() = file.name
}

/**
 * How the download controller fetches a task from the NAS and writes it to the device's music
 * folder (the task's targetPath). paused stops the copy of the running transfer; callback hears its
 * progress. Callers also name it TransferStrategy or PlatformCompat.
 */
abstract class DownloadStrategy {
    @Volatile
    @JvmField
    var paused = false

    @JvmField
    var callback: ProgressCallback? = null

    var jobCancelled: Boolean
        get() = paused
        set(value) {
            paused = value
        }

    /** The login of a download session: a session of its own, kept out of the app's. */
    open fun getConfig(context: Context): LoginConfig = LoginConfig().apply {
        useTransformedEntity = true
        saveRecords = false
        startTasks = false
        notifyLogin = false
    }

    /** mediasender.cgi act=download of the task's song from the byte already saved to the end. */
    open fun requestDownload(info: NasLoginInfoEntity, download: DownloadTaskEntity, api: DownloadApi): Response<ResponseBody>? {
        val range = "bytes=" + download.downloadLength + "-" + (download.fileSize.toLong() - 1)
        return api.download("download", info.sid, entityValue(download, "id"), range).execute()
    }

    /** The file of a new download gets a free name; a resumed one keeps its file. */
    open fun createTargetFile(context: Context?, download: DownloadTaskEntity): TargetFile? {
        val dir = File(download.targetPath)
        if (!dir.exists() && !dir.mkdirs()) return null
        val name = if (download.downloadLength.toLong() > 0) download.fileName
        else availableFileName(download.fileName, download.targetPath)
        return TargetFile(File(dir, name))
    }

    /** Appends the stream to the saved part; false when the transfer was paused before the end. */
    open fun saveStream(context: Context?, stream: InputStream, download: DownloadTaskEntity, file: TargetFile): Boolean {
        FileOutputStream(file.file, download.downloadLength.toLong() > 0).use { out ->
            val buffer = ByteArray(65536)
            var written = 0L
            while (true) {
                if (paused) return false
                val read = stream.read(buffer)
                if (read == -1) break
                out.write(buffer, 0, read)
                written += read
                callback?.onProgress(written)
            }
        }
        return true
    }

    /** The saved file joins the device's media: contentPath is how the library finds it. */
    abstract fun onSaved(context: Context?, file: TargetFile, download: DownloadTaskEntity)

    fun stopTask(context: Context?, download: DownloadTaskEntity) {
        paused = true
    }

    /** Deletes what an unfinished task has written. */
    fun cleanup(context: Context?, download: DownloadTaskEntity) {
        File(download.targetPath, download.fileName).delete()
    }

    companion object {
        /** A value of the song the task downloads (DOWNLOAD_ENTITY in fileInfo), "" when absent. */
        @JvmStatic
        fun entityValue(download: DownloadTaskEntity, key: String): String = try {
            JSONObject(JSONObject(download.fileInfo).getString("DOWNLOAD_ENTITY")).optString(key, "")
        } catch (e: Exception) {
            ""
        }
    }
}

/** Before scoped storage: the file is the song, the media scanner is told of it. */
class LocalDownloadStrategy : DownloadStrategy() {
    override fun createTargetFile(context: Context?, download: DownloadTaskEntity): TargetFile? {
        val dir = File(download.targetPath)
        if (!dir.exists() && !dir.mkdirs()) return null
        val name = if (download.downloadLength.toLong() > 0) download.fileName
        else availableFileName(download.fileName, download.targetPath)
        return TargetFile(File(dir, name))
    }

    override fun onSaved(context: Context?, file: TargetFile, download: DownloadTaskEntity) {
        download.contentPath = file.file.absolutePath
        context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file.file)))
    }
}

/**
 * API 30 and up: the song's MediaStore Uri is its path; the media provider has usually indexed the
 * written file already, else it is entered.
 */
class ScopedTransferStrategy : DownloadStrategy() {
    override fun onSaved(context: Context?, file: TargetFile, download: DownloadTaskEntity) {
        val resolver = context?.contentResolver ?: return
        val media = MediaStore.Audio.Media.getContentUri("external_primary")
        resolver.query(media, arrayOf(MediaStore.Audio.Media._ID), MediaStore.Audio.Media.DATA + " = ?", arrayOf(file.file.absolutePath), null)?.use {
            if (it.moveToFirst()) {
                download.contentPath = ContentUris.withAppendedId(media, it.getLong(0)).toString()
                return
            }
        }
        val values = ContentValues()
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.fileName)
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1)
        val root = Environment.getExternalStorageDirectory().absolutePath
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, file.file.parent!!.removePrefix(root).trim('/') + "/")
        download.contentPath = resolver.insert(media, values)?.toString() ?: file.file.absolutePath
    }
}

/** name, or "name (n).ext" with the first n that no file in dir has. */
fun availableFileName(name: String, dir: String): String {
    if (!File(dir, name).exists()) return name
    val dot = name.lastIndexOf('.').let { if (it <= 0) name.length else it }
    var n = 1
    while (File(dir, name.substring(0, dot) + " (" + n + ")" + name.substring(dot)).exists()) n++
    return name.substring(0, dot) + " (" + n + ")" + name.substring(dot)
}

/** An empty file (a song of 0 bytes is saved without a transfer). */
fun createFile(context: Context, dir: String, name: String): TargetFile {
    val file = File(dir, name)
    file.parentFile?.mkdirs()
    if (!file.exists() && !file.createNewFile()) throw java.io.IOException("Can not create $file")
    return TargetFile(file)
}

/** Whether the volume of path (or of its nearest existing folder) has room for size bytes. */
fun hasFreeSpace(context: Context?, size: Long, path: String): Boolean {
    var dir: File? = File(path)
    while (dir != null && !dir.exists()) dir = dir.parentFile
    return dir != null && dir.usableSpace >= size
}

/** The saved file keeps the NAS file's modification time (seconds), when it is known. */
fun applyFileMetadata(dir: String, name: String, modifyTime: String?) {
    val seconds = modifyTime?.toLongOrNull() ?: return
    File(dir, name).setLastModified(seconds * 1000)
}

/** Deletes a file of the device (a download's part). */
fun deleteFile(context: Context?, dir: String, name: String): Boolean = File(dir, name).delete()
