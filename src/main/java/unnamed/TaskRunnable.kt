/*
 * Runs one of several background jobs for the music library, chosen by the integer type, after
 * casting the three untyped constructor arguments to what that job needs; a wrong argument type
 * throws ClassCastException before any work starts. Most branches receive a HandlerThread and quit
 * and interrupt it when they finish, so each instance does one job on a thread made for it.
 * Database work goes through Room's performBlocking on the calling thread. Results reach the UI
 * through LiveData.postValue, or through a further runnable posted to a main-thread handler, as
 * type 3 does with a type 4 instance. Types 14 and 15 share ScopeConfig.pendingAudioMoves: 14
 * stores the entries, and 15 applies them to MediaStore and clears the list, so 15 does nothing
 * unless 14 ran first.
 */
package unnamed

import android.app.Application
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteClosable
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.room.Room
import androidx.room.util.performBlocking
import com.velveza.aimusic.database.DBHelper
import com.velveza.aimusics.MainActivity
import com.velveza.aimusics.R
import com.velveza.aimusics.application.AiMusicApplication
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity
import com.velveza.aimusics.database.bean.PlaylistInfoEntity
import com.velveza.aimusics.database.bean.SharelinkEntity
import com.velveza.aimusics.player.MusicService
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.regex.Pattern

/**
 * Runs one of several small tasks; [_type] selects the task and
 * [first], [second] and [third] hold its arguments.
 */
class TaskRunnable(val first: Any?, val second: Any?, val third: Any?, val _type: Int) : Runnable {
    /**
     * Each branch reads its arguments in a fixed order and assumes those types. Any type number
     * without a branch here ends in IllegalArgumentException rather than being ignored.
     */
    override fun run() {
        when(_type){
            // Loads the saved login rows for the current session on the worker thread, then hands
            // them to the main thread as a type 4 task that also stops the worker.
            3->{
                first as AudioLibraryViewModel
                second as Context
                third as HandlerThread
                // The login database is built only when LoginDatabaseKt.instance is null and is
                // then stored there, so later runs reuse the same Room instance.
                var loginDatabase = LoginDatabaseKt.instance
                if (loginDatabase == null) {
                    val builder = Room.databaseBuilder(
                        second.applicationContext, LoginDatabaseKt::class.java,
                        "velvezaNasLoginInfo.db"
                    )
                    // allowMainThreadQueries lifts Room's main-thread check for every user of this
                    // cached instance. Without the two migrations, Room could not open a file with
                    // an older schema version.
                    builder.allowMainThreadQueries()
                    builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
                    loginDatabase = builder.build() as LoginDatabaseKt
                    LoginDatabaseKt.instance = loginDatabase
                }
                val loginInfoDao = loginDatabase.nasLoginInfoDao()
                val sessionState = LoginSession.state
                // ensureLoaded is called before each LoginSession getter. A null value from either
                // getter becomes an empty string, so the query still runs instead of being
                // skipped.
                sessionState.ensureLoaded()
                val account = LoginSession.getNasId() ?: ""
                sessionState.ensureLoaded()
                val server = LoginSession.getAccount() ?: ""
                // Room's performBlocking flags here mean read-only and outside a transaction. The
                // result must be an ArrayList, or the cast throws.
                val loginInfo = performBlocking(
                    loginInfoDao.database, true, false,
                    DbOperation(15, account, server)
                ) as ArrayList<*>
                // The worker thread travels with the result, so it is quit only after the main
                // thread has received the list.
                first.getMainHandler().post(TaskRunnable(first, loginInfo, third, 4))
            }
            // Runs on the main handler. Because loginInfos is nullable, a null LiveData drops the
            // list, but quitThread still stops the worker.
            4->{
                first as AudioLibraryViewModel
                second as ArrayList<LoginInfoEntity>
                third as HandlerThread
                first.loginInfos?.postValue(second)
                first.quitThread(third)
            }
            // Runs a writable operation inside a transaction on the download-task table, passing
            // the string argument and the entity id as text. The returned value must be a Number,
            // or the cast throws.
            5->{
                first as Context
                second as String
                third as DownloadTaskEntity
                val downloadTaskDao = FileAccessDatabase.getInstance(first).downloadTaskDao()
                val rowCount = (performBlocking(
                    downloadTaskDao.database, false, true,
                    DbOperation(7, second, third.id.toString())
                ) as Number).toInt()
            }
            // Copies play statistics and playlists from the legacy database into AudioDatabase,
            // then quits the worker. In the first pass, legacy audio rows under the shared-storage
            // AiMusic folder update rows in the new database matched by path suffix. In the second
            // pass, each legacy playlist is created if it is absent and linked to the audio it can
            // match.
            12->{
                first as ScopeConfig
                second as Context
                third as HandlerThread
                var arrayList: ArrayList<AudioInfoEntity>? = null
                var s: String? = null
                val audioPlaylistRelationList: ArrayList<PlaylistAudioRelationEntity>
                var db: SQLiteClosable? = null
                first.databaseSupport()
                try {
                    // Flag 1 is SQLiteDatabase.OPEN_READONLY without CREATE, so this open only
                    // checks that the legacy file exists. A missing file throws SQLiteException,
                    // which is caught and leaves db null, and the whole migration is skipped.
                    val absolutePath = second.getDatabasePath("AiMusic_Database.db").absolutePath
                    db = SQLiteDatabase.openDatabase(absolutePath, null, 1)
                } catch (sQLiteException: SQLiteException) {
                    sQLiteException.printStackTrace()
                }
                // Only migrate when the legacy database exists
                if (db != null) {
                    // The probe handle is closed at once. All legacy reads go through DBHelper
                    // instead.
                    db.close()
                    val sdLocalPath = StoragePaths.externalRootPath()
                    first.databaseSupport()
                    val requestDBHelper = DBHelper(second)
                    try {
                        // The LIKE pattern selects rows whose _path starts with this folder. For
                        // example, "/storage/emulated/0/AiMusic/" becomes the pattern
                        // "/storage/emulated/0/AiMusic/%".
                        val backup = Environment.getExternalStorageDirectory().path + "/AiMusic/"
                        val audioInfoTableOldCursor: Cursor? = requestDBHelper.writableDatabase
                            .rawQuery("select * from table_file WHERE _path LIKE ?;", arrayOf("$backup%"))
                        try {
                        if (audioInfoTableOldCursor != null && audioInfoTableOldCursor.moveToFirst()) {
                            val audioInfoEntityList = ArrayList<AudioInfoEntity>()
                            // The list is published to arrayList before the loop, so rows read
                            // before an exception are still migrated.
                            arrayList = audioInfoEntityList
                            while (true) {
                                val audioInfo =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._title))
                                val audioId =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._path))
                                val audioLyric =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._lyrics))
                                // Favorite, rank and click count are stored as text and parsed
                                // with toInt, and the last-play time with toLong. A null or
                                // non-numeric value throws, the outer catch ends the read, and the
                                // rows collected so far are kept.
                                val audioFavorite =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._is_favorite)).toInt()
                                val audioRank =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._rank)).toInt()
                                val audioClickCount =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._click_counting)).toInt()
                                val audioLastPlayedTime =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._last_play)).toLong()
                                // The id is 0 because these entities are never inserted. They only
                                // carry the values passed to the path-matched update below.
                                val audioInfoEntity = AudioInfoEntity(0, audioInfo, audioId).apply {
                                    rank = audioRank
                                    clickCount = audioClickCount
                                    lastPlayedTime = audioLastPlayedTime
                                    lyric = audioLyric
                                    isFavorite = audioFavorite
                                }
                                audioInfoEntityList.add(audioInfoEntity)
                                when (audioInfoTableOldCursor.moveToNext()) {
                                    false -> {
                                        audioInfoTableOldCursor.close()
                                        break
                                    }
                                    true -> {}
                                }
                            }
                        }
                        } finally {
                            audioInfoTableOldCursor?.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    requestDBHelper.close()
                    // If reading failed before the first row, arrayList is still null, this
                    // becomes an empty list, and the update loop does nothing.
                    val oldAudioInfoList = arrayList ?: ArrayList()
                    var i=0
                    while (i < oldAudioInfoList.size){
                        val audioInfoEntity = oldAudioInfoList[i]
                        val audioInfo = audioInfoEntity.path
                        // The path must be non-null and at least as long as sdLocalPath. The
                        // leading sdLocalPath characters are cut and "%" is prefixed so rows in
                        // the new database match by suffix. For example,
                        // "/storage/emulated/0/AiMusic/a.mp3" with sdLocalPath
                        // "/storage/emulated/0" becomes "%/AiMusic/a.mp3" (from API 30, the content
                        // URI of the song that it finds, as the library keeps those).
                        s = audioInfo!!.substring(sdLocalPath.length)
                        val path = StoragePaths.libraryPath(second, "%$s")
                        // Each legacy row is applied in its own writable transaction. The update
                        // carries rank, favorite flag, click count, last-play time, lyric and the
                        // resolved path pattern.
                        val audioDao = AudioDatabase.getInstance(second).audioDao()
                        performBlocking(
                            audioDao.database, false, true,
                            AudioStatsUpdate(
                                audioInfoEntity.rank,
                                audioInfoEntity.isFavorite,
                                audioInfoEntity.clickCount,
                                audioInfoEntity.lastPlayedTime,
                                audioInfoEntity.lyric,
                                path
                            )
                        )
                        ++i
                    }
                    first.databaseSupport()
                    val dbHelper = DBHelper(second)
                    // Every legacy playlist row is read: _title holds the playlist name and _path
                    // holds its joined audio paths.
                    audioPlaylistRelationList = ArrayList()
                    try {
                        val audioPlaylistTableOldCursor: Cursor? = dbHelper.writableDatabase
                            .rawQuery("select * from table_playlist", null, null)
                        try {
                            if (audioPlaylistTableOldCursor != null && audioPlaylistTableOldCursor.moveToFirst()) {
                                do {
                                    val listName =
                                        audioPlaylistTableOldCursor.getString(audioPlaylistTableOldCursor.getColumnIndex(dbHelper._title))
                                    val audiosPath =
                                        audioPlaylistTableOldCursor.getString(audioPlaylistTableOldCursor.getColumnIndex(dbHelper._path))
                                    val audioPlaylistRelationEntity = PlaylistAudioRelationEntity(listName, audiosPath)

                                    audioPlaylistRelationList.add(audioPlaylistRelationEntity)
                                } while (audioPlaylistTableOldCursor.moveToNext())
                            }
                        } finally {
                            audioPlaylistTableOldCursor?.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dbHelper.close()
                    for (relation in audioPlaylistRelationList) {
                        val audiosPath: String? = relation.path
                        val nativePattern = Pattern.compile("_,_")
                        // _path must be non-null here; otherwise the !! throws out of run(),
                        // because this loop sits outside the try blocks.
                        val input = audiosPath!!
                        val matcher = nativePattern.matcher(input)
                        // Old playlists keep their audio paths joined by "_,_"
                        val mixedStringList: Collection<String> =
                            if (!matcher.find()) listOf(
                                audiosPath.toString()
                            ) else {
                                // A worked split: "a_,_b_,_c" gives the parts "a", "b" and "c". A
                                // trailing separator, as in "a_,_", gives "a" and an empty last
                                // part.
                                val parts = ArrayList<String>(10)
                                var start = 0
                                do {
                                    val part = audiosPath.subSequence(start, matcher.start()).toString()
                                    parts.add(part)
                                    start = matcher.end()
                                } while (matcher.find())
                                val lastPart = audiosPath.subSequence(start, audiosPath.length).toString()
                                parts.add(lastPart)
                                parts
                            }
                        val pathParts = mixedStringList.toTypedArray()
                        val playlistName = relation.playlistName
                        // A playlist is inserted only when findPlaylist returns null. A rerun or a
                        // name that already exists keeps the existing playlist and its fields.
                        if (AudioDatabase.getInstance(second).audioDao().findPlaylist(playlistName) == null) {
                            val audioPlaylistEntity = PlaylistInfoEntity(
                                "general",
                                playlistName,
                                "localOwner",
                                "private",
                                "",
                                0,
                                ""
                            )
                            AudioDatabase.getInstance(second).audioDao().insertPlaylist(audioPlaylistEntity)
                        }
                        var addedCount = 0
                        for (partPath in pathParts) {
                            // The prefix test ignores case under the default locale. For example,
                            // "/STORAGE/emulated/0/AiMusic/x.mp3" passes for
                            // "/storage/emulated/0". Parts outside the prefix, including empty
                            // ones, are skipped and not counted.
                            if (partPath.uppercase(Locale.getDefault())
                                    .startsWith(sdLocalPath.uppercase(Locale.getDefault()), false)) {
                                s = partPath.substring(sdLocalPath.length)
                                s = StoragePaths.libraryPath(second, "%$s")
                                // The suffix pattern is resolved as in the statistics pass and
                                // queried read-only. Only the first match is linked, so several
                                // rows sharing a suffix add one relation.
                                val audioInfoEntityList = performBlocking(
                                    AudioDatabase.getInstance(second).audioDao().database, true, false,
                                    DatabaseQueryTask(s, 13)
                                ) as ArrayList<AudioInfoEntity>
                                if (audioInfoEntityList.size > 0) {
                                    val audioplaylistrelationentity = PlaylistAudioRelationEntity(
                                        playlistName,
                                        audioInfoEntityList[0].path
                                    )
                                    val audioDao = AudioDatabase.getInstance(second).audioDao()
                                    performBlocking(
                                        audioDao.database, false, true,
                                        ListUpdateTask(4, audioDao, audioplaylistrelationentity)
                                    )
                                    // addedCount counts matched parts only. For example, three
                                    // parts with two matches gives 2.
                                    addedCount += 1
                                }
                            }
                        }
                        // The count passed here is this playlist's number of matched parts, not
                        // the number of legacy entries.
                        AudioDatabase.getInstance(second).audioDao().updatePlaylistCount(addedCount, playlistName)
                    }

                }
                // The worker is quit whether or not the legacy database existed.
                third.quit()
                third.interrupt()
            }
            // Receives the audio entries that need a path change. With none, it reports done at
            // once. Otherwise it opens a confirm dialog with a deny listener holding the migrator
            // and callback, and an allow listener that also holds the list.
            13->{
                first as AudioPathCheck
                second as ArrayList<*>
                third as HandlerThread
                val callback = first.callback as MigrationCallback
                val mainActivity = first.activity as MainActivity
                if (second.size == 0) {
                    callback.onDone()
                } else {
                    // The strings are fetched in the order showConfirmDialog takes them: the
                    // information title, the audio-path warning, the deny label and the allow
                    // label. The variable names don't follow that order.
                    val positiveButton =
                        mainActivity.getString(R.string.intro_title_information)
                    val negtiveButton =
                        mainActivity.getString(R.string.warning_alert_change_audio_path)
                    val positiveButton2 =
                        mainActivity.getString(R.string.label_deny)
                    val negtiveButton2 =
                        mainActivity.getString(R.string.label_allow)
                    val migrator = first.migrator as ScopeConfig
                    Dialogs.showConfirmDialog(
                        mainActivity,
                        positiveButton,
                        true,
                        negtiveButton,
                        positiveButton2,
                        negtiveButton2,
                        MigrationDenyListener(
                            migrator, callback,
                            1
                        ), MigrationAllowListener(
                            migrator, mainActivity, second, callback,
                            0
                        )
                    )
                }
                // The worker is quit whether or not a dialog was shown. The dialog listeners don't
                // hold the thread.
                third.quit()
                third.interrupt()
            }
            // Like type 13, but the entries are identified by MediaStore id. The list is stored
            // for type 15, and each entry that has both "id" and "path" becomes a content URI
            // handed to the allow listener.
            14->{
                first as AudioUriCheck
                second as ArrayList<*>
                third as HandlerThread
                val callback = first.callback as MigrationCallback
                val mainActivity = first.activity as MainActivity
                if (second.size > 0) {
                    val arrayList = ArrayList<Uri>()
                    // This stores the same list object, so type 15 later clears the very list
                    // passed in here.
                    ScopeConfig.pendingAudioMoves = second as ArrayList<HashMap<String, String>>
                    for (item in second) {
                        val hashMap = item as HashMap<String, String>
                        val audiosPath = hashMap["path"]
                        val id = hashMap["id"]
                        if (id != null && audiosPath != null) {
                            val withAppendedId = ContentUris.withAppendedId(
                                MediaStore.Audio.Media.getContentUri("external_primary"),
                                id.toInt().toLong()
                            )
                            arrayList.add(withAppendedId)
                        }
                    }
                    val currentActivity =
                        mainActivity.getString(R.string.intro_title_information)
                    val currentActivity3 =
                        mainActivity.getString(R.string.warning_alert_change_audio_path)
                    val currentActivity5 =
                        mainActivity.getString(R.string.label_deny)
                    val currentActivity7 =
                        mainActivity.getString(R.string.label_allow)
                    val migrator = first.migrator as ScopeConfig
                    Dialogs.showConfirmDialog(
                        mainActivity,
                        currentActivity,
                        true,
                        currentActivity3,
                        currentActivity5,
                        currentActivity7,
                        MigrationDenyListener(
                            migrator,
                            callback,
                            0
                        ), DialogClickListener3(
                            migrator,
                            mainActivity,
                            arrayList,
                            3
                        )
                    )
                } else {
                    // With no entries there is nothing to confirm, so the callback finishes the
                    // flow directly.
                    callback.onDone()
                }
                third.quit()
                third.interrupt()
            }
            // Applies the moves recorded by type 14. For each entry, it sets the row's MediaStore
            // relative_path to the directory derived from the entry's path, then clears the list
            // and posts a follow-up with the action to the main looper. If nothing is pending, no
            // follow-up is posted, but the worker still quits.
            15->{
                first as HandlerThread
                second as Context
                third as PlaylistUpdateAction
                val pendingMoves = ScopeConfig.pendingAudioMoves
                if (pendingMoves != null) {
                    for (entry in pendingMoves) {
                        val hashMap = entry as HashMap<String, String>
                        val audiosPath = hashMap["path"]
                        val id = hashMap["id"]
                        if (id != null && audiosPath != null) {
                            val longId = id.toInt().toLong()
                            val withAppendedId = ContentUris.withAppendedId(
                                MediaStore.Audio.Media.getContentUri("external_primary"),
                                longId
                            )
                            // A RecoverableSecurityException on one row is printed and the loop
                            // continues with the other rows. Any other exception leaves run().
                            try {
                                val contentValues = ContentValues()

                                val relativeAudiosPath =
                                    StoragePaths.relativePathOf(audiosPath)
                                contentValues.put("relative_path", relativeAudiosPath)

                                // The URI already selects the row by id, and the selection repeats
                                // the same id.
                                second.contentResolver
                                    .update(withAppendedId, contentValues, "_id='$id'", null)
                            } catch (securityException: RecoverableSecurityException) {
                                securityException.printStackTrace()
                            }
                        }
                    }
                    // Clearing the shared list means a second run won't move the same entries
                    // again.
                    pendingMoves.clear()
                    // The follow-up is posted only after every pending row has been processed, and
                    // it runs on the main thread.
                    Handler(second.mainLooper).post(
                        DispatchRunnable2(
                            2, third
                        )
                    )
                }
                first.quit()
                first.interrupt()
            }
            // postValue may be called off the main thread; observers receive the map later on the
            // main thread. The worker is then quit.
            16->{
                first as AudioLibraryViewModel
                second as HashMap<*, *>
                third as HandlerThread
                first.playlists.postValue(second)
                third.quit()
                third.interrupt()
            }
            // Reads local_playlist_name from the task's JSON fileInfo. optString returns "" for a
            // missing key, so a missing key and an empty name are handled alike.
            17->{
                first as DownloadTaskEntity
                second as MusicService
                third as HandlerThread
                try{
                    val jSONObject = JSONObject(first.fileInfo)
                    val localSongsPlaylist: String? = jSONObject.optString("local_playlist_name", "")
                    if (!localSongsPlaylist.equals("", false)) {
                        val audioDao = AudioDatabase.getInstance(second.applicationContext).audioDao()
                        // The comparison is case-sensitive: "Favorite" skips the write, while
                        // "favorite" runs it. Invalid JSON is printed, and finally quits the
                        // worker in every case.
                        if (!localSongsPlaylist.equals("Favorite", false)) {
                            performBlocking(audioDao.database, false, true, DbQueryTask(7))
                        }
                    }
                }catch(jSONException:JSONException){
                    jSONException.printStackTrace()
                }
                finally{
                    third.quit()
                    third.interrupt()
                }
            }
            // For each URI, runs a read-only count query. Any positive count sets
            // AiMusicApplication.hasMatchedUri, and this branch only ever sets it to true. For
            // example, with three URIs where only the second matches, the flag is true after the
            // loop.
            18->{
                first as Collection<Uri>
                second as MusicService
                third as HandlerThread
                first.forEach {
                    val audioDao = AudioDatabase.getInstance(second.applicationContext).audioDao()
                    val activateUri = it.toString()
                    if ((performBlocking(audioDao.database, true, false,
                            DatabaseQueryTask(activateUri, 0)) as Number).toInt() > 0) {
                        AiMusicApplication.hasMatchedUri = true
                    }
                }
                third.quit()
                third.interrupt()
            }
            // Looks up a share link by the audio's id, read-only. If one is found, action 11 with
            // the link goes to the UI executor; otherwise action 12 with the audio entity goes
            // there.
            23->{
                first as ShareLinkViewModel
                second as AudioInfoEntity
                third as HandlerThread

                val audioDao = AudioDatabase.getInstance(first.application().applicationContext).audioDao()
                val shareLinkEntity = performBlocking(
                    audioDao.database, true, false, IdQuery(second.id, 1)
                ) as SharelinkEntity?
                if(shareLinkEntity!=null){
                    first.uiExecutor().post(ShareUiAction(11,first,shareLinkEntity))
                }else{
                    first.uiExecutor().post(ShareUiAction(12,first,second))
                }

                third.quit()
                third.interrupt()
            }
            // Runs FindTask inside a FileAccessDatabase transaction; the result must be a List, or
            // the cast throws.
            24->{
                first as ServerListHolder
                second as String
                third as HandlerThread
                val application = first.application()
                val fileAccessDatabase = FileAccessDatabase.getInstance(application)
                val statusQuery = FindTask(0, application, second)
                val taskList = fileAccessDatabase.runInTransaction(
                    TransactionBlock(21, statusQuery)
                ) as List<*>

                // The rows are copied into a new ArrayList, so LiveData observers receive a list
                // object distinct from the query result. The holder then stops the worker.
                val rArr = arrayListOf<Any?>()
                rArr.addAll(taskList)

                first.liveData.postValue(rArr)
                first.stopThread(third)
            }
            else->{
                // Types 0-2, 6-11, 19-22 and the others serve library code; those branches are in
                // TaskRunnable.library.kt.
                throw IllegalArgumentException("type $_type")
            }
        }
    }

}
