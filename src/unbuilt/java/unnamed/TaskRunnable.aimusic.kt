// The part of unnamed.TaskRunnable.run, type 12, that reads the older version's database
// (com.velveza.aimusic.database.DBHelper, AiMusic_Database.db) and moves its song stats and
// playlists into the app's Room database. DBHelper belongs to the older version, so these lines are
// built with the older version (issue 17); in TaskRunnable.kt the branch keeps the check that the
// legacy file exists, closes it and quits the worker thread. The declarations below stand at the
// top of the branch, the rest inside `if (db != null) { db.close() ... }`.
import com.velveza.aimusic.database.DBHelper
                var arrayList: ArrayList<AudioInfoEntity>? = null
                var s: String? = null
                val audioPlaylistRelationList: ArrayList<PlaylistAudioRelationEntity>
                    val sdLocalPath = StoragePaths.externalRootPath()
                    first.databaseSupport()
                    val requestDBHelper = DBHelper(second)
                    try {
                        val backup = Environment.getExternalStorageDirectory().path + "/AiMusic/"
                        val audioInfoTableOldCursor: Cursor? = requestDBHelper.writableDatabase
                            .rawQuery("select * from table_file WHERE _path LIKE ?;", arrayOf("$backup%"))
                        if (audioInfoTableOldCursor != null && audioInfoTableOldCursor.moveToFirst()) {
                            val audioInfoEntityList = ArrayList<AudioInfoEntity>()
                            // The list is assigned before any row is read, so rows collected
                            // before a failing row are still migrated.
                            arrayList = audioInfoEntityList
                            while (true) {
                                val audioInfo =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._title))
                                val audioId =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._path))
                                val audioLyric =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._lyrics))
                                val audioFavorite =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._is_favorite)).toInt()
                                val audioRank =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._rank)).toInt()
                                val audioClickCount =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._click_counting)).toInt()
                                val audioLastPlayedTime =
                                    audioInfoTableOldCursor.getString(audioInfoTableOldCursor.getColumnIndex(requestDBHelper._last_play)).toLong()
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
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val oldAudioInfoList = arrayList ?: ArrayList()
                    var i=0
                    while (i < oldAudioInfoList.size){
                        val audioInfoEntity = oldAudioInfoList[i]
                        val audioInfo = audioInfoEntity.path
                        // The path must be non-null and at least as long as sdLocalPath. The
                        // leading sdLocalPath characters are cut and "%" is prefixed so rows in
                        // the new database match by suffix. For example,
                        // "/storage/emulated/0/AiMusic/a.mp3" with sdLocalPath
                        // "/storage/emulated/0" becomes "%/AiMusic/a.mp3".
                        s = audioInfo!!.substring(sdLocalPath.length)
                        val path="%$s"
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
                    // The list is created before the try, so a failed read leaves it empty and the
                    // loop below does nothing.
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
                            // The cursor is closed even when reading a row throws.
                            audioPlaylistTableOldCursor?.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    for (relation in audioPlaylistRelationList) {
                        val audiosPath: String? = relation.path
                        val nativePattern = Pattern.compile("_,_")
                        // A playlist row with a null path column throws here.
                        val input = audiosPath!!
                        val matcher = nativePattern.matcher(input)
                        // Old playlists keep their audio paths joined by "_,_"
                        val mixedStringList: Collection<String> =
                            if (!matcher.find()) listOf(
                                audiosPath.toString()
                            ) else {
                                val parts = ArrayList<String>(10)
                                var start = 0
                                do {
                                    // Pieces are cut between separators and empty pieces are kept.
                                    // For example, "a_,_b_,_" gives ["a", "b", ""].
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
                        // The playlist is created only when the name is not found, so running the
                        // migration again does not add a second playlist of the same name.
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
                            // The prefix test ignores case using the default locale. Paths outside
                            // sdLocalPath are skipped and not counted.
                            if (partPath.uppercase(Locale.getDefault())
                                    .startsWith(sdLocalPath.uppercase(Locale.getDefault()), false)) {
                                s = partPath.substring(sdLocalPath.length)
                                s = "%$s"
                                val audioInfoEntityList = performBlocking(
                                    AudioDatabase.getInstance(second).audioDao().database, true, false,
                                    DatabaseQueryTask(s, 13)
                                ) as ArrayList<AudioInfoEntity>
                                // Only the first matching audio row is linked to the playlist.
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
                                    addedCount += 1
                                }
                            }
                        }
                        // The stored count is the number of pieces that matched an audio row, not
                        // the number of pieces in the legacy row.
                        AudioDatabase.getInstance(second).audioDao().updatePlaylistCount(addedCount, playlistName)
                    }
