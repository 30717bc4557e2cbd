/*
 * Downloads the tasks in queue one at a time from the server at loginInfo.ipUrl into each task's
 * targetPath. startNextDownload takes queue[0], skips or drops tasks it cannot fetch, and enqueues
 * a ranged request. Its DownloadCallback hands the body to downloadToFile on a new thread. That
 * method writes a .tmp file, renames it, posts state 2 through mainHandler, removes the task and
 * calls startNextDownload again, so the queue drains as a chain of calls. Each checked or caught
 * failure goes through removeTask, which also continues the chain while running is true.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import okhttp3.ResponseBody
import retrofit2.Call

class DownloadQueue {
    /**
     * startNextDownload and removeTask return at once while this is false; startNextDownload
     * clears it when queue is empty.
     */
    @JvmField var running = false

    /**
     * Id of the task last chosen by startNextDownload; removeTask deletes a .tmp file only for the
     * task with this id.
     */
    @JvmField var activeTaskId = 0L

    /**
     * Supplies ipUrl for ApiClient and sid for each download request.
     */
    @JvmField var loginInfo = NasLoginInfoEntity()
    @JvmField var currentCall: Call<*>? = null
    /**
     * queue[0] is the task in progress; every path that calls startNextDownload removes the head
     * first, so the next call sees a new queue[0].
     */
    @JvmField val queue = ArrayList<DownloadTaskEntity>()
    val mainHandler = LooperHandler(Looper.getMainLooper())
    /**
     * removeTask does its file deletions once per entry, using that entry's owner context; when
     * this is null or empty, no files are deleted.
     */
    @JvmField var listeners: ArrayList<ProgressTicker>? = null

    companion object {
        @Volatile
        @JvmStatic var instance: DownloadQueue? =null
            get() {
                if (field == null) {
                    synchronized(DownloadQueue::class.java) {
                        if (field == null) {
                            field = DownloadQueue().also {
                                instance = it
                            }
                        }
                    }
                }
                return field
            }
            private set

        /**
         * Runs on the thread DownloadCallback starts. A null descriptor, a failed seek, an
         * IOException or a non-numeric fileSize drops the task through removeTask. The finally
         * block closes each resource in its own try, so one failing close does not skip the rest.
         */
        @JvmStatic
        fun downloadToFile(downloadQueue: DownloadQueue, context: Context, body: ResponseBody, task: DownloadTaskEntity) {
            val stream = body.byteStream()
            var output: FileOutputStream? = null
            var descriptor: ParcelFileDescriptor? = null
            var fileDescriptor: FileDescriptor? = null
            try {
                val file = File(task.targetPath, task.fileName + ".tmp")
                descriptor = context.contentResolver.openFileDescriptor(Uri.fromFile(file), "rw")
                if (descriptor == null) {
                    downloadQueue.removeTask(context, task)
                    return
                }
                fileDescriptor = descriptor.fileDescriptor
                try {
                    Os.lseek(fileDescriptor, 0L, OsConstants.SEEK_SET)
                } catch (e: ErrnoException) {
                    downloadQueue.removeTask(context, task)
                    e.printStackTrace()
                    return
                }
                output = FileOutputStream(fileDescriptor)
                // The size only picks the buffer; the read loop below runs until the body ends,
                // whatever fileSize says.
                val size = java.lang.Long.parseLong(task.fileSize)
                // 依檔案大小決定緩衝區大小
                val buffer = if (size < 1048576L) {
                    ByteArray(10240)
                } else if (size < 2147483647L) {
                    // One hundredth of the size: 5,000,000 bytes gives a 50,000-byte buffer, and
                    // 1,048,576 gives 10,485.
                    ByteArray(size.toInt() / 100)
                } else {
                    // From Int.MAX_VALUE up, toInt could not hold the size, so a fixed 52428800
                    // bytes is used.
                    ByteArray(52428800)
                }
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
                // The .tmp file is renamed inside the same folder, to the name availableFileName
                // picks for fileName in targetPath.
                val targetName = availableFileName(task.fileName, task.targetPath)
                file.renameTo(File(file.parentFile, targetName))
                applyFileMetadata(task.targetPath, targetName, task.fileModifyTime)
                // State 2 later sets status to "success". The task leaves queue before
                // startNextDownload runs again, here on this worker thread.
                downloadQueue.mainHandler.execute(TaskStateRunnable(downloadQueue, task, 2))
                downloadQueue.queue.remove(task)
                downloadQueue.startNextDownload(context)
            } catch (e: IOException) {
                downloadQueue.removeTask(context, task)
                e.printStackTrace()
            } catch (e: NumberFormatException) {
                downloadQueue.removeTask(context, task)
                e.printStackTrace()
            } finally {
                try {
                    stream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (output != null) {
                    try {
                        output.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (fileDescriptor != null) {
                    try {
                        Os.close(fileDescriptor)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (descriptor != null) {
                    try {
                        descriptor.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Fetches queue[0] or moves past it. If the final file already exists, the task is removed
     * quietly. With no connected network, it is dropped through removeTask. A fileSize of "0"
     * posts state 0 and sends no request.
     */
    fun startNextDownload(context: Context){
        if (!running) {
            return
        }
        if (queue.size == 0) {
            running = false
            return
        }
        val task = queue[0]
        val localPath = task.targetPath + "/" + task.fileName
        val file = File(localPath)
        if (file.exists()) {
            queue.remove(task)
            startNextDownload(context)
            return
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.getActiveNetworkInfo()
        val isConnected = networkInfo != null && networkInfo.isConnected()

        if (!isConnected) {
            removeTask(context, task)
            return
        }
        activeTaskId = task.id
        if (task.fileSize.equals("0")) {
            mainHandler.execute(TaskStateRunnable(this, task, 0))
            queue.remove(task)
            startNextDownload(context)
            return
        }
        task.downloadLength = "0"
        mainHandler.execute(TaskStateRunnable(this, task, 1))

        val api = ApiClient.create(loginInfo.ipUrl, null) as DownloadApi
        // Asks for the whole file: fileSize "1000" gives "bytes=0-999".
        val range = "bytes=" + "0" + "-" + (task.fileSize.toLong() - 1).toString()
        val size = task.fileSize.toLong()
        val responseBodyCall = api.download("download", loginInfo.sid, task.id.toString(), range)
        currentCall = responseBodyCall
        responseBodyCall.enqueue(DownloadCallback(this, size, context, task))
    }

    fun removeTask(context: Context, task: DownloadTaskEntity) {
        // The task stays queued when running is false.
        if (!running) {
            return
        }else {
            if (listeners == null || listeners!!.size == 0) {
                queue.remove(task)
                startNextDownload(context)
                return
            }

            // For each listener, the conditional .tmp deletion uses that listener's owner context,
            // and the file at targetPath/fileName is deleted whatever the task's status.
            for (i in listeners!!.indices) {
                val listener = listeners!![i]
                val current = instance!!
                val listenerContext = listener.owner.getContext()
                // 未成功完成的目前任務要刪除暫存檔
                if (!task.status.equals("success") && current.activeTaskId == task.id) {
                    deleteFile(listenerContext, task.targetPath, task.fileName + ".tmp")
                }
                val targetPath = task.targetPath + "/" + task.fileName
                val targetFile = File(targetPath)
                if (targetFile.exists()) {
                    targetFile.delete()
                }
            }
            queue.remove(task)
            startNextDownload(context)
        }
    }
}

/** A play-cache download changed (DownloadQueue): 0 an empty file, 1 it started, 2 it is saved. */
class TaskStateRunnable(private val queue: DownloadQueue, private val task: DownloadTaskEntity, private val state: Int) : Runnable {
    /**
     * Only state 1 gives "wait"; 0, 2 and any other value give "success".
     */
    override fun run() {
        task.status = if (state == 1) "wait" else "success"
    }
}

/** The answer to a play-cache download: its bytes are saved off the main thread; a failure drops the task. */
class DownloadCallback(
    private val queue: DownloadQueue,
    private val size: Long,
    private val context: Context,
    private val task: DownloadTaskEntity
) : retrofit2.Callback<ResponseBody> {
    /**
     * A non-2xx status or a missing body drops the task without writing anything.
     */
    override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            queue.removeTask(context, task)
            return
        }
        // The body is read and written on a new thread rather than the one that delivered the
        // response.
        Thread { DownloadQueue.downloadToFile(queue, context, body, task) }.start()
    }

    override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
        queue.removeTask(context, task)
    }
}
