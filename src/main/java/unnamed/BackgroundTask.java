/*
 * Runs one of several background jobs, chosen by taskId: loading a folder's or a playlist's songs,
 * deleting songs with a cleanup step per song, relaying an ExoPlayer event, two MediaStore scans,
 * and finishing a completed download. Each constructor drops its four arguments into the untyped
 * fields argA to argD, and run() casts them back to the types the chosen case expects. Most cases
 * read MediaStore or the Room audio database, post the result to the main looper, and then stop
 * the HandlerThread they were given, either by quitting it directly or by handing it to the posted
 * result task. Case 2 creates one case-3 instance per deleted song, each on its own worker thread.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.room.util.DBUtil;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.DownloadInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {

    /**
     * Picks the branch in run(); any value without its own case, including 4 and 5, falls into the
     * default download-completion branch.
     */
    public final int taskId;

    /**
     * Untyped argument slots; what each one holds depends on taskId and on which constructor
     * filled it, and a wrong pairing shows up as a ClassCastException in run().
     */
    public final Object argA;
    public final Object argB;
    public final Object argC;
    public final Object argD;

    /**
     * Stores the parameters in the same order as the fields, unlike the other two constructors.
     */
    public BackgroundTask(Context context, Object dao, Context context2, Object audio, int taskId) {
        this.taskId = taskId;
        this.argA = context;
        this.argB = dao;
        this.argC = context2;
        this.argD = audio;
    }

    /**
     * Puts the first parameter in argB, the second in argC, the context in argA and the thread in
     * argD, which is the layout every case except 6 reads.
     */
    public BackgroundTask(Object dao, Object audio, Context context, HandlerThread thread, int taskId) {
        this.taskId = taskId;
        this.argB = dao;
        this.argC = audio;
        this.argA = context;
        this.argD = thread;
    }

    /**
     * Puts the first parameter in argB but the second in argA, so callers pass the context second
     * here and third in the constructor above to get the same layout.
     */
    public BackgroundTask(Object dao, Object audio, Object context, Object thread, int taskId) {
        this.taskId = taskId;
        this.argB = dao;
        this.argA = audio;
        this.argC = context;
        this.argD = thread;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                LegacyFolderViewModel libraryViewModel = (LegacyFolderViewModel) this.argB;
                Context context = (Context) this.argA;
                AudioInfoEntity album = (AudioInfoEntity) this.argC;
                HandlerThread thread = (HandlerThread) this.argD;

                // Calling getClass() dereferences the view model, so a null argument throws
                // NullPointerException here, before any query runs.
                libraryViewModel.getClass();

                String currentPath = album.getPath() + "%";
                ArrayList<AudioInfoEntity> listSongs = null;
                // API 30 and later use the relative-path query and older releases use the absolute
                // data-path query; both receive the same pattern.
                if (Build.VERSION.SDK_INT >= 30)
                    listSongs = AudioLibrary.getInstance().queryAudioByRelativePath(context, currentPath, true);
                else
                    listSongs = AudioLibrary.getInstance().queryAudioByDataPath(context, currentPath, true);

                // Copies the rows into a new list, so the posted result is a different ArrayList
                // from the one the query returned.
                ArrayList<AudioInfoEntity> resultList = new ArrayList<>(listSongs);

                // The result goes to the view model's main handler, and the worker thread is quit
                // only after the post has been queued.
                libraryViewModel.getMainHandler().post(new ResultTask(9, libraryViewModel, resultList));
                libraryViewModel.quitThread(thread);
                break;
            }
            case 1: {
                PlayerViewModel playerViewModel = (PlayerViewModel) this.argB;
                Context context = (Context) this.argA;
                String currentList = (String) this.argC;
                HandlerThread thread = (HandlerThread) this.argD;

                // Same null guard as in case 0.
                playerViewModel.getClass();

                HashMap<String, ArrayList<AudioInfoEntity>> result = new HashMap<>();

                ArrayList<AudioInfoEntity> listSongs = new ArrayList<>();
                // A playlist named Favorite, in any letter case, is served from the favourites
                // query instead of from playlist relation rows.
                if (currentList.equalsIgnoreCase("Favorite")) {
                    ArrayList<AudioInfoEntity> listDBSongs = new ArrayList<>(AudioDatabase.getInstance(context).audioDao().getFavoriteAudios());
                    listSongs = listDBSongs;
                }
                else {
                    // Each relation row supplies a stored path and a uid; a null result skips the
                    // loop and leaves listSongs empty.
                    ArrayList<PlaylistAudioRelationEntity> listDBSongs = (ArrayList<PlaylistAudioRelationEntity>) AudioDatabase.getInstance(context).audioDao().getPlaylistRelations(currentList);
                    if (listDBSongs != null) {
                        for (int i=0; i<listDBSongs.size(); i++) {
                            String currentPath = listDBSongs.get(i).getPath();
                            int currentIndex = listDBSongs.get(i).getUId();

                            // On API 30 and later the stored file path is replaced by its
                            // MediaStore Uri string when a match is found. For example,
                            // /storage/Music/a.mp3 is split into the directory /storage/Music and
                            // the file a.mp3 for the lookup, so every stored path must contain a
                            // '/'.
                            if (Build.VERSION.SDK_INT >= 30) {
                                String fileName = currentPath.substring((currentPath.lastIndexOf("/") + 1));
                                String directory = currentPath.substring(0, currentPath.lastIndexOf("/"));

                                Uri currentUri = AudioLibrary.getInstance().findAudioUri(context, directory, fileName);
                                if (currentUri != null)
                                    currentPath = currentUri.toString();
                            }

                            // Songs whose path has no audio row are dropped; the relation's uid is
                            // copied onto each song that is found, as its index.
                            AudioInfoEntity couldIsMusic = AudioDatabase.getInstance(context).audioDao().getAudioByPath(currentPath);
                            if (couldIsMusic != null) {
                                couldIsMusic.setIndex(currentIndex);
                                listSongs.add(couldIsMusic);
                            }
                        }
                    }
                }

                // The map holds one key: my_favorite_list for favourites and list_songs for any
                // other playlist.
                if (currentList.equalsIgnoreCase("Favorite"))
                    result.put("my_favorite_list", listSongs);
                else {
                    // The check that the playlist still exists runs after all the queries; if it
                    // is gone, nothing is posted and the worker simply quits.
                    if (AudioLibraryViewModel.getPlaylist(context, currentList) == null) {
                        playerViewModel.quitThread(thread);
                        break;
                    }
                    result.put("list_songs", listSongs);
                }

                playerViewModel.getMainHandler().post(new ResultTask(13, playerViewModel, result));
                playerViewModel.quitThread(thread);
                break;
            }
            case 2: {
                AudioLibraryViewModel audioLibraryViewModel = (AudioLibraryViewModel) this.argB;
                ArrayList<AudioInfoEntity> deleteSongs = (ArrayList<AudioInfoEntity>) this.argC;
                Context context = (Context) this.argA;
                HandlerThread thread = (HandlerThread) this.argD;

                // Same null guard as in case 0.
                audioLibraryViewModel.getClass();

                // Collects the content Uris that could not be handled directly on API 30 and
                // later; after the loop they are passed on in batches.
                ArrayList<Uri> otherDirUriList = new ArrayList();
                for (int i=0; i<deleteSongs.size(); i++) {
                    AudioInfoEntity currentSong = (AudioInfoEntity) deleteSongs.get(i);
                    String currentPath = currentSong.getPath();

                    // Each song gets its own worker thread and a case-3 follow-up bound to that
                    // thread; the thread is quit either by that task or in the not-deleted branch
                    // below.
                    HandlerThread parsePathThread = audioLibraryViewModel.createHandlerThread("deletePlaylistAudioRelationByPath");
                    Looper looper = parsePathThread.getLooper();
                    ReentrantLock lock = new ReentrantLock();
                    // A new lock and an empty head node are made for every song, so each chain
                    // holds only that song's node.
                    ListenerNode head = new ListenerNode(lock, null);
                    Handler handler = new LooperHandler(looper, 1, false);
                    BackgroundTask relationTask = new BackgroundTask(audioLibraryViewModel, context, currentSong, parsePathThread, 3);
                    ListenerNode ref = new ListenerNode(lock, relationTask);
                    // 將任務串入參照鏈後再交給 Handler 執行
                    lock.lock();
                    try {
                        ListenerNode next = head.next;
                        if (next != null)
                            next.prev = ref;
                        ref.next = next;
                        head.next = ref;
                        ref.prev = head;
                    }
                    finally {
                        lock.unlock();
                    }
                    boolean deleted = false;
                    try {
                        // On API 30 and later this code does not remove the file itself; it
                        // deletes the database row and rescans, unless checkAccess returns 0, in
                        // which case the Uri is queued for the batch request.
                        if (Build.VERSION.SDK_INT >= 30) {
                            ContentResolver resolver = context.getContentResolver();
                            Uri uri = Uri.parse(currentPath);

                            int result = UriAccessChecker.checkAccess(resolver, uri);
                            if (result == 0) {
                                otherDirUriList.add(Uri.parse(currentPath));
                            }
                            else {
                                AudioDatabase.getInstance(context).audioDao().deleteAudio(currentSong);
                                deleted = true;
                                AudioLibrary.scanMediaFile(context, (AudioInfoEntity) deleteSongs.get(i));
                            }
                        }
                        else {
                            // Before API 30 the file is deleted directly; the row is removed and
                            // the file rescanned only when the file existed and File.delete()
                            // returned true.
                            File file = new File(currentPath);
                            if (file.exists()) {
                                if (file.delete()) {
                                    AudioDatabase.getInstance(context).audioDao().deleteAudio(currentSong);
                                    deleted = true;
                                    AudioLibrary.scanMediaFile(context, (AudioInfoEntity) deleteSongs.get(i));
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        // Failures are logged; on API 30 and later the Uri then joins the batch
                        // list, while older releases leave the song in place.
                        e.printStackTrace();
                        if (Build.VERSION.SDK_INT >= 30)
                            otherDirUriList.add(Uri.parse(currentPath));
                    }
                    // Only a deleted song runs its follow-up task, which quits its thread;
                    // otherwise the per-song thread is quit here so it does not stay alive.
                    if (deleted)
                        handler.post(ref.reference);
                    else
                        audioLibraryViewModel.quitThread(parsePathThread);
                }

                // The list-change notice goes to the main looper only when the view model has
                // albums and every song was handled directly; if any Uris are pending, it is
                // skipped.
                if (audioLibraryViewModel.albums != null) {
                    if (otherDirUriList.isEmpty()) {
                        Looper uiExecutor = context.getMainLooper();
                        new Handler(uiExecutor).post(new ListChangeTask(audioLibraryViewModel, 1));
                    }
                }

                if (Build.VERSION.SDK_INT >= 30) {
                    if (!otherDirUriList.isEmpty()) {
                        // Pending Uris go to the shared sync manager, which needs context to be a
                        // MainActivity or the cast throws; the callback and view model are set,
                        // the state is reset and the queue cleared before the new batches are
                        // added.
                        MediaSyncManager syncManager = MediaSyncManager.sharedHolder.getOrCreate((MainActivity) context);
                        EventRunnable callback = new EventRunnable(19, context);
                        UriBatchQueue batchQueue = (UriBatchQueue) syncManager.batchQueue;
                        if (!otherDirUriList.isEmpty()) {
                            syncManager.callback = callback;
                            syncManager.viewModel = audioLibraryViewModel;
                            callback.update(new BatchState());
                            batchQueue.clear();
                            // A size of zero or less is rejected up front; a size of zero would
                            // otherwise fail the division below.
                            int batchSize = syncManager.batchSize;
                            if (batchSize <= 0) {
                                String message = "size " + batchSize + " must be greater than zero.";
                                throw new IllegalArgumentException(message);
                            }
                            // 依批次大小切分 Uri 清單
                            int total = otherDirUriList.size();
                            // Example: 7 Uris with batchSize 3 give fullBatches 2 and partialBatch
                            // 1, so capacity 3, and the loop cuts batches at starts 0, 3 and 6
                            // with counts 3, 3 and 1.
                            int fullBatches = total / batchSize;
                            int partialBatch = total % batchSize == 0 ? 0 : 1;
                            ArrayList<ArrayList<Uri>> batches = new ArrayList<>(fullBatches + partialBatch);
                            // The start >= 0 test ends the loop if start + batchSize overflows
                            // past Integer.MAX_VALUE.
                            for (int start = 0; start >= 0 && start < total; start += batchSize) {
                                int count = total - start;
                                if (batchSize <= count)
                                    count = batchSize;
                                ArrayList<Uri> batch = new ArrayList<>(count);
                                for (int j = 0; j < count; j++)
                                    batch.add(otherDirUriList.get(j + start));
                                batches.add(batch);
                            }
                            batchQueue.addAll(batches);
                            // Only the first batch is requested here; the sync manager takes the
                            // rest from batchQueue.
                            syncManager.requestNextBatch();
                        }
                    }
                }

                // The outer worker is quit last, after every per-song thread has either been quit
                // or been handed its task.
                audioLibraryViewModel.quitThread(thread);
                break;
            }
            case 3: {
                AudioLibraryViewModel audioLibraryViewModel = (AudioLibraryViewModel) this.argB;
                Context context = (Context) this.argA;
                AudioInfoEntity deleteSong = (AudioInfoEntity) this.argC;
                HandlerThread thread = (HandlerThread) this.argD;

                // Same null guard as in case 0.
                audioLibraryViewModel.getClass();

                AudioDao database = AudioDatabase.getInstance(context).audioDao();
                String path = deleteSong.getPath();
                // These are two separate blocking calls, with the path-keyed block first; because
                // each is its own call, the first is not undone if the second throws.
                DBUtil.performBlocking(database.db, false, true, new DatabaseQueryTask(path, 12));
                DBUtil.performBlocking(database.db, false, true, new DbQueryTask(7));

                // Quits the per-song thread that case 2 created for this task.
                audioLibraryViewModel.quitThread(thread);
                break;
            }
            case 6: {
                // Unlike the other cases, this one has no thread to quit; it only relays a
                // downstream format change to the listener on whichever thread runs it.
                MediaSourceEventListener mediaLoadListener = (MediaSourceEventListener) this.argA;
                MediaSourceEventListener.EventDispatcher medialSourceEvent = (MediaSourceEventListener.EventDispatcher) this.argB;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.argC;
                MediaLoadData loadEventInfo = (MediaLoadData) this.argD;
                // Only the dispatcher's window index is forwarded, not the whole dispatcher.
                mediaLoadListener.onDownstreamFormatChanged(medialSourceEvent.windowIndex, mediaPeriodId, loadEventInfo);
                break;
            }
            case 7: {
                ScopeConfig scopeConfig = (ScopeConfig) this.argB;
                Context context = (Context) this.argA;
                AudioPathCheck deleteSongs = (AudioPathCheck) this.argC;
                HandlerThread thread = (HandlerThread) this.argD;

                // Null guard on the config returned by scopeConfig; a null config throws here.
                scopeConfig.getConfig().getClass();

                ArrayList<String> pathList = new ArrayList<>();
                String musicPath = AudioUtils.getMusicDirectory();
                ContentResolver resolver = context.getContentResolver();
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String[] columns = new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_MUSIC};
                // Selects music rows whose absolute DATA path starts with the music directory; the
                // ') AND (' inside the string only balances if the query layer wraps the whole
                // selection in parentheses.
                String selection = MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND (" + MediaStore.Audio.Media.DATA + " LIKE '" + musicPath + "%'";
                // Query errors are logged and swallowed, so pathList can come back empty or
                // partial and is still posted.
                try {
                    try (Cursor cursor = resolver.query(uri, columns, selection, null, null)) {
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    String audioPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                                    pathList.add(audioPath);
                                } while (cursor.moveToNext());
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // The result is delivered on the main looper, using the same node linking as the
                // per-song setup in case 2.
                Looper uiLooper = Looper.getMainLooper();
                ReentrantLock lock = new ReentrantLock();
                ListenerNode head = new ListenerNode(lock, null);
                Handler handler = new LooperHandler(uiLooper, 1, false);
                // The worker thread is passed into the result task instead of being quit here.
                TaskRunnable resultTask = new TaskRunnable(deleteSongs, pathList, thread, 13);
                ListenerNode ref = new ListenerNode(lock, resultTask);
                lock.lock();
                try {
                    ListenerNode next = head.next;
                    if (next != null)
                        next.prev = ref;
                    ref.next = next;
                    head.next = ref;
                    ref.prev = head;
                }
                finally {
                    lock.unlock();
                }
                handler.post(ref.reference);
                break;
            }
            case 8: {
                ScopeConfig scopeConfig = (ScopeConfig) this.argB;
                Context context = (Context) this.argA;
                AudioUriCheck menuItem = (AudioUriCheck) this.argC;
                HandlerThread thread = (HandlerThread) this.argD;

                // Same null guard on the config as in case 7.
                scopeConfig.getConfig().getClass();

                ArrayList<HashMap<String, String>> folderList = new ArrayList<>();
                ContentResolver resolver = context.getContentResolver();
                // The volume name and RELATIVE_PATH column used here come from the API 29
                // MediaStore additions.
                Uri uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                String[] projection = new String[] {MediaStore.Audio.Media.RELATIVE_PATH, MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media._ID};
                // Matches rows whose relative path starts with one fixed top-level folder name
                // followed by the separator.
                String musicPath = "AiMusic" + File.separator + "%";
                String selection = MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND (" + MediaStore.Audio.Media.RELATIVE_PATH + " LIKE '" + musicPath + "'";

                try (Cursor cursor = resolver.query(uri, projection, selection, null, null)) {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                // Each row becomes a map with two keys: path, the row's relative
                                // folder, and id, its MediaStore id as a string.
                                HashMap<String, String> folderInfo = new HashMap<>();
                                String audioPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.RELATIVE_PATH));
                                long audioID = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                                folderInfo.put("path", audioPath);
                                folderInfo.put("id", String.valueOf(audioID));

                                folderList.add(folderInfo);
                            } while (cursor.moveToNext());
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                Looper uiLooper = Looper.getMainLooper();
                ReentrantLock lock = new ReentrantLock();
                ListenerNode head = new ListenerNode(lock, null);
                Handler handler = new LooperHandler(uiLooper, 1, false);
                // Same main-looper delivery as in case 7, but with result kind 14; the worker
                // thread is again handed over.
                TaskRunnable resultTask = new TaskRunnable(menuItem, folderList, thread, 14);
                ListenerNode ref = new ListenerNode(lock, resultTask);
                lock.lock();
                try {
                    ListenerNode next = head.next;
                    if (next != null)
                        next.prev = ref;
                    ref.next = next;
                    head.next = ref;
                    ref.prev = head;
                }
                finally {
                    lock.unlock();
                }
                handler.post(ref.reference);
                break;
            }
            default: {
                NasNetworkHelper nasNetworkHelper = (NasNetworkHelper) this.argB;
                DownloadTaskEntity deleteSongs = (DownloadTaskEntity) this.argC;
                Context context = (Context) this.argA;
                HandlerThread thread = (HandlerThread) this.argD;

                // Same null guard as in case 0.
                nasNetworkHelper.getClass();

                try {
                    String currentPath = null;
                    // The final location is the content path on API 30 and later; before that it
                    // is targetPath plus the separator plus fileName, so /sdcard/Music and a.mp3
                    // give /sdcard/Music/a.mp3.
                    if (Build.VERSION.SDK_INT >= 30)
                        currentPath = deleteSongs.contentPath;
                    else
                        currentPath = deleteSongs.targetPath + File.separator + deleteSongs.fileName;

                    // fileInfo must be a JSON object, and a parse failure is caught below; optLong
                    // gives 0 when download_id is missing, and the playlist name defaults to an
                    // empty string.
                    JSONObject jsonObject = new JSONObject(deleteSongs.fileInfo);
                    long id = jsonObject.optLong("download_id");

                    AudioDao database = AudioDatabase.getInstance(context).audioDao();
                    // Read-only lookup of the download record; when none is found, the database is
                    // left unchanged and only the completion notice is posted.
                    DownloadInfoEntity downloadInfoEntity = (DownloadInfoEntity) DBUtil.performBlocking(database.db, true, false, new DownloadInfoLoader(id));
                    String localPlaylistName = jsonObject.optString("local_playlist_name", "");
                    if (downloadInfoEntity != null) {
                        // The download record is removed first, then rewritten as a local,
                        // database-managed file stamped with the current time and inserted as an
                        // audio row.
                        DBUtil.performBlocking(database.db, false, true, new DownloadInfoRemover(database, downloadInfoEntity, 0));

                        downloadInfoEntity.setPath(currentPath);
                        downloadInfoEntity.setIsLocalFile(1);
                        downloadInfoEntity.setIsDBManaged(1);
                        downloadInfoEntity.setAddedDateTime(System.currentTimeMillis());
                        AudioInfoEntity audioInfoEntity = DownloadInfoEntity.parseToAudioInfo(downloadInfoEntity);

                        DBUtil.performBlocking(database.db, false, true, new AudioDaoCall(database, audioInfoEntity, 2));

                        // Only a named playlist other than Favorite, in any letter case, gets a
                        // relation row plus the follow-up block.
                        if (!localPlaylistName.equalsIgnoreCase("") && !localPlaylistName.equalsIgnoreCase("Favorite")) {
                            PlaylistAudioRelationEntity playlistAudioRelationEntity =
                                new PlaylistAudioRelationEntity(localPlaylistName, currentPath);
                            DBUtil.performBlocking(database.db, false, true, new ListUpdateTask(4, database, playlistAudioRelationEntity));

                            DBUtil.performBlocking(database.db, false, true, new DbQueryTask(7));
                        }
                    }

                    // The main handler is created on first use and reused after that.
                    if (nasNetworkHelper.mainHandler == null) {
                        Looper looper = Looper.getMainLooper();
                        nasNetworkHelper.mainHandler = new Handler(looper);
                    }

                    ((Handler) nasNetworkHelper.mainHandler).post(new DispatchRunnable2(22, nasNetworkHelper));

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {
                    // The finally block always stops the worker, even after a JSON error or any
                    // other exception thrown above.
                    thread.quit();
                    thread.interrupt();
                }

                break;
            }
        }
    }
}
