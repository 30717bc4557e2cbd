/*
 * Keeps one shared player state and sends each playback command either to a media session through
 * MediaControllerCompat transport controls or to a remote player through ItemInfoApi requests,
 * depending on ConnectionState.isLocalPlayback(). Queue position comes from PlayQueueManager, and
 * UI callbacks in listeners are told about track, play state and progress changes. Queue, index,
 * repeat, shuffle and position are written to SharedPreferences by saveSettings and read back by
 * restoreSettings, which onLoginChanged calls only when the stored owner matches. For streamed
 * tracks, playIndex also refills DownloadQueue with the next tracks and trims the audio cache
 * directory. contextRef, prefs, mediaController, mainHandler and playbackClient are dereferenced
 * without checks in most paths, so they must be assigned before those methods run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public final class PlayerManager implements Observer {

    /**
     * Created on first use by getInstance and shared by every caller.
     */
    public static volatile PlayerManager instance;

    /**
     * Held weakly; getContext returns null once the Context is collected, and callers such as
     * playIndex use the result directly.
     */
    public WeakReference contextRef;

    /**
     * PlayerUiCallback objects, walked by index; a null or empty list means no one is notified.
     */
    public ArrayList listeners;

    /**
     * Its sessionHolder is cast to MediaControllerCompat; while that is null, local play, pause,
     * stop and repeat commands are skipped.
     */
    public ConnectionRegistry mediaController;

    public SharedPreferences prefs;

    public CallbackDispatcher2 session;

    /**
     * Track most recently chosen by playIndex, resetPlayer or setCurrentAudio; seekTo reads it to
     * decide how to seek.
     */
    public AudioInfoEntity currentAudio;
    /**
     * Raw value as given to setRepeatMode; skipToNext treats 0 as "stop at the end of the queue"
     * and any other value as wrap to the start.
     */
    public int repeatMode;

    /**
     * Cleared by resetPlayer; while false, togglePlayPause starts the current track with playIndex
     * instead of toggling.
     */
    public boolean started = false;
    /**
     * Both set by restoreSettings: playlistEmpty reflects whether a saved queue was found, and
     * canPlay is cleared when the saved current track is neither cacheable nor a local file.
     */
    public boolean playlistEmpty = true;
    public boolean canPlay = true;
    /**
     * Saved position in milliseconds, read by restoreSettings from the value saveSettings took
     * from getPlaybackPosition.
     */
    public int progress = 0;
    public int pendingPosition = 0;
    /**
     * Start offset of the current stream in milliseconds, added to the session position in
     * getPlaybackPosition, because a stream opened at a position reports time from that point.
     */
    public int positionOffset = 0;
    /**
     * Reset to false by playIndex, the uncached seek path and resetPlayer.
     */
    public boolean suppressUpdate = false;

    public PlaybackQueueManager playbackClient;
    public int errorCount = 0;
    /**
     * mainHandler runs updateRunnable; sleepHandler is created on the main looper the first time
     * startSleepTimer runs.
     */
    public Handler mainHandler;
    public Handler sleepHandler;
    public SwitchingCallback sleepCallback;
    /** The queue screen's listener on the session state; the last screen resumed holds it. */
    public Object sessionStateListener;
    /** ConnectionState.connectionId when the output last switched. */
    public int connectionId = 0;

    /**
     * Two DelayedRunnable instances told apart by their second argument: updateRunnable is posted
     * to mainHandler by playIndex and togglePlayPause and removed by resetPlayer, and
     * sleepRunnable is the delayed task scheduled by startSleepTimer.
     */
    public final ProgressTicker progressTicker = new ProgressTicker(this);

    public final DelayedRunnable updateRunnable = new DelayedRunnable(this, 0);

    public final DelayedRunnable sleepRunnable = new DelayedRunnable(this, 1);

    /**
     * Lazy creation with no lock; the first call builds the instance, later calls return it.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * With a login, restores only when the saved queue was online and both nas_id and account
     * match it, ignoring case; it then calls saveSettings(null), which with local output rewrites
     * the stored state with no playlist and online false, so the match succeeds at most once.
     * Without a login, only a queue saved as not online (local files) is restored. Nothing happens
     * while prefs is null.
     */
    public final void onLoginChanged(NasLoginInfoEntity loginInfo) {
        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            boolean bo_online = prefs.getBoolean("online", false);
            String str_nas_id = prefs.getString("nas_id", null);
            String str_account = prefs.getString("account", null);
            if (loginInfo != null) {
                if (bo_online && loginInfo.getHostId().equalsIgnoreCase(str_nas_id) && loginInfo.getAccount().equalsIgnoreCase(str_account)) {
                    restoreSettings();
                }
                saveSettings(null);
            } else if (!bo_online) {
                restoreSettings();
            }
        }
    }

    /**
     * Installs the progress listener on playbackClient first so the progress request sent next,
     * made only when connected, has a receiver.
     */
    public final void initPlayerCallbacks() {
        playbackClient.progressListener = new PlayerCompletionAction(this, 3);
        AppConfig.serverStore.ensureLoaded();
        if (AppConfig.isConnected()) {
            playbackClient.requestPlayProgress();
        }
    }

    /**
     * Session position in milliseconds plus positionOffset, or just the offset when there is no
     * session or playback state. Example: a stream restarted at 30000 that has played 5000 gives
     * 35000.
     */
    public final int getPlaybackPosition() {
        MediaControllerCompat mediaSessionHolder = (MediaControllerCompat) mediaController.sessionHolder;
        PlaybackStateCompat playbackStateCompat;
        long position;
        if (mediaSessionHolder != null && (playbackStateCompat = mediaSessionHolder.getPlaybackState()) != null) {
            position = playbackStateCompat.getPosition();
        } else {
            position = 0L;
        }
        return (int) position + positionOffset;
    }

    /**
     * Parses the JSON array saved under lastPlaylist into AudioInfoEntity objects, dividing each
     * stored duration by 1000 as it is read. Any exception ends parsing, and the entries built
     * before it are still returned; a missing key yields an empty list.
     */
    public final ArrayList loadSavedPlaylist() {
        ArrayList result = new ArrayList();
        String str = prefs.getString("lastPlaylist", null);
        if (str != null) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    AudioInfoEntity entity = new AudioInfoEntity(jsonObject);
                    entity.setDuration(entity.getDuration() / 1000);
                    result.add(entity);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return result;
    }

    public final Context getContext() {
        return (Context) contextRef.get();
    }

    /**
     * The shuffle map is decoded through a Gson TypeToken and handed to PlayQueueManager before
     * the queue is rebuilt. savedList.get(index) expects the saved index to be inside the saved
     * list, as saveSettings writes it; an index past the end throws. The current index is set
     * before setPlaylist and applyShuffle(true, shuffle, null) run on the restored list. canPlay
     * is only ever cleared here, never set back to true.
     */
    public final void restoreSettings() {
        int repeatMode = prefs.getInt("repeatSetting", 0);
        boolean shuffle = prefs.getBoolean("shuffleSetting", false);
        int index = prefs.getInt("playerLastIndex", 0);
        progress = prefs.getInt("progress", 0);

        String mapJson = prefs.getString("PREF_SHUFFLE_MAP", null);
        if (mapJson != null) {
            Gson gson = new Gson();
            TypeToken typeToken = new ShuffleMapTypeToken();
            Map shuffleMap = (Map) gson.fromJson(mapJson, TypeToken.get(typeToken.getType()));
            PlayQueueManager.getInstance().shuffleMap = shuffleMap;
        }

        ArrayList savedList = loadSavedPlaylist();
        if (savedList.size() > 0) {
            AudioInfoEntity entity;
            playlistEmpty = false;
            entity = (AudioInfoEntity) savedList.get(index);
            if (!AudioUtils.isCacheable(entity) && entity.getIsLocalFile() != 1) {
                canPlay = false;
            }
            setRepeatMode(repeatMode);
            PlayQueueManager.getInstance().currentIndex = index;
            PlayQueueManager.getInstance().setPlaylist(savedList);
            PlayQueueManager.getInstance().applyShuffle(true, shuffle, null);
            return;
        }
        playlistEmpty = true;
    }

    /**
     * Local output reads the session state; remote output uses the client's initialized flag as
     * the playing state.
     */
    public final boolean isPlaying() {
        MediaControllerCompat mediaSessionHolder;
        PlaybackStateCompat playbackStateCompat;
        if (ConnectionState.getInstance().isLocalPlayback()) {
            // state 3 is PlaybackStateCompat.STATE_PLAYING
            if (((mediaSessionHolder = (MediaControllerCompat) mediaController.sessionHolder) == null) || ((playbackStateCompat = mediaSessionHolder.getPlaybackState()) == null) || (playbackStateCompat.getState() != 3)) {
                return false;
            }
            return true;
        }

        return playbackClient.initialized;
    }

    /**
     * Local example: with 5 tracks at index 4, newIndex 5 runs past the end; repeatMode 0 parks
     * the index at 0 and stops, any other mode plays index 0. Remote output cancels pending
     * requests and sends "next" for the configured player id.
     */
    public final void skipToNext() {
        if (ConnectionState.getInstance().isLocalPlayback()) {
            int newIndex = PlayQueueManager.getInstance().getCurrentIndex() + 1;
            if (newIndex >= PlayQueueManager.getInstance().playlist.size()) {
                if (repeatMode == 0) {
                    PlayQueueManager.getInstance().currentIndex = 0;
                    stopPlayback();
                    return;
                }
                newIndex = 0;
            }
            playIndex(newIndex);
            return;
        }

        PlaybackQueueManager client = playbackClient;
        client.cancelPending();
        ItemInfoApi api = PlaybackQueueManager.getApiService();
        AppConfig.serverStore.ensureLoaded();
        String playerId = AppConfig.getPlayerId();
        api.sendNext("next", playerId)
                .enqueue(new PlaybackCallback(client, client.moveCallback, 3));
    }

    /**
     * Local output always wraps: at index 0 in a 5-track queue it plays index 4, whatever
     * repeatMode holds. Remote output sends "previous".
     */
    public final void skipToPrevious() {
        if (ConnectionState.getInstance().isLocalPlayback()) {
            int newIndex = PlayQueueManager.getInstance().getCurrentIndex() - 1;
            if (newIndex < 0) {
                newIndex = PlayQueueManager.getInstance().playlist.size() - 1;
            }
            playIndex(newIndex);
            return;
        }

        PlaybackQueueManager client = playbackClient;
        client.cancelPending();
        ItemInfoApi api = PlaybackQueueManager.getApiService();
        AppConfig.serverStore.ensureLoaded();
        String playerId = AppConfig.getPlayerId();
        api.sendPrevious("previous", playerId)
                .enqueue(new PlaybackCallback(client, client.moveCallback, 4));
    }

    /**
     * An empty queue only stops the session. An index out of range falls back to 0. Remote output
     * installs a completion listener and sends "play" with the index, leaving playback to the
     * remote player. Local output posts updateRunnable, records local files as played in
     * AudioDatabase, and plays streams only while connected; when not connected it returns before
     * listeners are notified.
     */
    public final void playIndex(int index) {
        positionOffset = 0;
        AudioInfoEntity audioInfo;
        MediaControllerCompat mediaSessionHolder;
        MediaControllerCompat.TransportControls sessionControls;
        if (PlayQueueManager.getInstance().playlist.size() == 0) {
            if (((mediaSessionHolder = (MediaControllerCompat) mediaController.sessionHolder) != null) && ((sessionControls = mediaSessionHolder.getTransportControls()) != null)) {
                sessionControls.stop();
            }
            return;
        }
        if (index < 0 || index >= PlayQueueManager.getInstance().playlist.size()) {
            index = 0;
        }
        PlayQueueManager.getInstance().currentIndex = index;
        audioInfo = PlayQueueManager.getInstance().getItem(index);
        currentAudio = audioInfo;

        if (!ConnectionState.getInstance().isLocalPlayback()) {
            playbackClient.songListener = new PlayerCompletionAction(this, 1);
            PlaybackQueueManager client = PlaybackQueueManager.getInstance();
            client.cancelPending();
            ItemInfoApi api = PlaybackQueueManager.getApiService();
            AppConfig.serverStore.ensureLoaded();
            String playerId = AppConfig.getPlayerId();
            api.sendPlayIndex("play", playerId, index)
                    .enqueue(new PlaybackCallback(client, client.moveCallback, 5));
            return;
        }

        mainHandler.post(updateRunnable);
        if (audioInfo.getIsLocalFile() == 1) {
            AudioDatabase.getInstance(getContext()).audioDao().recordPlay(audioInfo.getPath());
            playEntity(audioInfo, 0);
        } else {
            AppConfig.serverStore.ensureLoaded();
            if (!AppConfig.isConnected()) {
                return;
            }
            playEntity(audioInfo, 0);
            if (AudioUtils.isCacheable(audioInfo)) {
                // Queue the current track and the two following it for caching
                ArrayList downloadQueue = new ArrayList();

                // Items that come back null are skipped, so near the end of the queue fewer than
                // three tasks are queued.
                AudioInfoEntity currentAudio = PlayQueueManager.getInstance().getItem(index);
                AudioInfoEntity nextAudio = PlayQueueManager.getInstance().getItem(index + 1);
                AudioInfoEntity thirdAudio = PlayQueueManager.getInstance().getItem(index + 2);

                if (currentAudio != null) {
                    downloadQueue.add(AudioUtils.createDownloadTask(getContext(), currentAudio));
                }
                if (nextAudio != null) {
                    downloadQueue.add(AudioUtils.createDownloadTask(getContext(), nextAudio));
                }
                if (thirdAudio != null) {
                    downloadQueue.add(AudioUtils.createDownloadTask(getContext(), thirdAudio));
                }

                DownloadQueue instance = DownloadQueue.getInstance();
                Context context = getContext();
                ArrayList queue = instance.queue;
                Call call = instance.currentCall;
                // The running request is cancelled only when it has already been executed.
                if (call != null) {
                    if (call.isExecuted()) {
                        instance.currentCall.cancel();
                    }
                }

                // The download list is replaced wholesale, so tracks queued for an earlier index
                // are dropped.
                queue.clear();
                queue.addAll(downloadQueue);
                File currentFile = null;
                File nextFile = null;
                File thirdFile = null;
                int i = 0;
                // Records the target files of the first three tasks so the eviction loop below can
                // recognise them.
                while (i < queue.size()) {
                    switch (i) {
                        case 0: {
                            currentFile = new File(((DownloadTaskEntity) queue.get(i)).targetPath + "/" + ((DownloadTaskEntity) queue.get(i)).fileName);
                            break;
                        }
                        case 1: {
                            nextFile = new File(((DownloadTaskEntity) queue.get(i)).targetPath + "/" + ((DownloadTaskEntity) queue.get(i)).fileName);
                            break;
                        }
                        case 2: {
                            thirdFile = new File(((DownloadTaskEntity) queue.get(i)).targetPath + "/" + ((DownloadTaskEntity) queue.get(i)).fileName);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    i++;
                }

                String cacheDirPath = new StringBuilder().append(context.getFilesDir().getAbsolutePath())
                        .append(File.separator).append("audios").toString();
                File cacheDir = new File(cacheDirPath);
                // Space to free is the first task's fileSize; Long.parseLong throws if that string
                // is not a number.
                long reservedSpace = Long.parseLong(((DownloadTaskEntity) queue.get(0)).fileSize);

                long cacheSize = 0;
                File[] cachedFiles = cacheDir.listFiles();
                if (cachedFiles != null) {
                    for (File file : cachedFiles) {
                        cacheSize += file.length();
                    }

                    File oldestFile;
                    boolean useFile;
                    long fileSize;
                    // Evict the oldest cached files until the new one fits in the 100 MB cache
                    while (((1024 * 1024 * 100) - cacheSize < reservedSpace)) {
                        oldestFile = null;

                        // Picks the file with the smallest lastModified in the current listing;
                        // cachedFiles is reread after every successful delete.
                        for (File entity : cachedFiles) {
                            if (oldestFile == null
                                    || oldestFile.lastModified() > entity.lastModified()) {
                                oldestFile = entity;
                            }
                        }

                        if (oldestFile == null) {
                            break;
                        }

                        useFile = true;
                        if (currentFile != null && currentFile.getPath().equalsIgnoreCase(oldestFile.getPath())) {
                            useFile = false;
                        }

                        if (nextFile != null && nextFile.getPath().equalsIgnoreCase(oldestFile.getPath())) {
                            useFile = false;
                        }

                        if (thirdFile != null && thirdFile.getPath().equalsIgnoreCase(oldestFile.getPath())) {
                            useFile = false;
                        }

                        // Never evict a track that is about to be played
                        if (!useFile) {
                            // Ends the whole eviction, not just this file, so the cache can stay
                            // over the limit when a protected track is the oldest.
                            break;
                        }

                        fileSize = oldestFile.length();

                        if (oldestFile.delete()) {
                            cachedFiles = cacheDir.listFiles();
                            cacheSize -= fileSize;
                        }
                    }
                }

                instance = DownloadQueue.getInstance();
                context = getContext();

                // The downloader gets the current login info; a new download is started only when
                // none is running.
                instance.loginInfo = AppConfig.loginInfo;
                if (!instance.running) {
                    instance.running = true;
                    instance.startNextDownload(context.getApplicationContext());
                }
            }
        }
        // Every path that reaches here clears the track's error flag and tells listeners the
        // current track has changed.
        audioInfo.setError(false);
        setCurrentAudio(audioInfo);
        suppressUpdate = false;
    }

    /**
     * Takes a position in milliseconds. Local files and cacheable tracks seek in the session. An
     * uncached stream cannot seek, so listeners are first switched to the visible-controls,
     * not-playing state and the stream is reopened at i. Remote output sends whole seconds: 95500
     * ms becomes 95.
     */
    public final void seekTo(int i) {
        if (ConnectionState.getInstance().isLocalPlayback()) {
            if (!AudioUtils.isCacheable(currentAudio)) {
                if (currentAudio.getIsLocalFile() == 1) {
                    mediaController.seekTo(i);
                    return;
                }
                ArrayList listeners = this.listeners;
                if ((listeners != null) && (listeners.size() != 0)) {

                    for (int j = 0; j < this.listeners.size(); j++) {
                        PlayerUiCallback callback = (PlayerUiCallback) this.listeners.get(j);
                        callback.updateControlVisibility(true);
                        callback.updatePlayState(false);
                    }
                }

                // Streams without a cache are restarted from the requested position
                playEntity(currentAudio, i);
                suppressUpdate = false;
                return;
            }
            mediaController.seekTo(i);
            return;
        }

        PlaybackQueueManager client = playbackClient;
        int position = i / 1000;
        client.cancelPending();
        ItemInfoApi api = PlaybackQueueManager.getApiService();
        AppConfig.serverStore.ensureLoaded();
        String playerId = AppConfig.getPlayerId();
        api.sendPlayPosition("play_position", playerId, position)
                .enqueue(new PlaybackCallback(client, client.moveCallback, 8));
    }

    /**
     * Writes only when output is local. A null or empty list stores no playlist, index 0 and
     * position 0. The queue counts as online when its first track is not a local file, and nas_id
     * and account are stored only then, which is what onLoginChanged compares against.
     */
    public final void saveSettings(ArrayList playlist) {
        if (ConnectionState.getInstance().isLocalPlayback()) {

            String playlistJson = null;
            int currentIndex = PlayQueueManager.getInstance().getCurrentIndex();
            boolean online = false;
            int position = 0;

            if (playlist != null && playlist.size() > 0) {
                playlistJson = new Gson().toJson(playlist);
                if (((AudioInfoEntity) playlist.get(0)).getIsLocalFile() == 0) {
                    online = true;
                }
                position = getPlaybackPosition();
            } else {
                currentIndex = 0;
            }

            String shuffleMapJson = null;
            Map shuffleMapper = PlayQueueManager.getInstance().shuffleMap;
            if (shuffleMapper != null) {
                shuffleMapJson = new Gson().toJson(shuffleMapper);
            }

            AppConfig.serverStore.ensureLoaded();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("online", online);
            editor.putString("nas_id", online ? AppConfig.getNasId() : null);
            editor.putString("account", online ? AppConfig.getAccount() : null);
            editor.putInt("progress", position);
            editor.putString("lastPlaylist", playlistJson);
            editor.putString("PREF_SHUFFLE_MAP", shuffleMapJson);
            editor.putInt("repeatSetting", getInstance().repeatMode);
            editor.putBoolean("shuffleSetting", PlayQueueManager.getInstance().shuffle);
            editor.putInt("playerLastIndex", currentIndex);
            editor.apply();
        }
    }

    /**
     * The field keeps the raw value, but the session gets 0, 1 or 2, with anything else sent as 0.
     * Example: 5 is stored as 5, so skipToNext wraps, while the session is told 0. The mode
     * travels as a custom action with the repeat mode in its extras.
     */
    public final void setRepeatMode(int i) {
        this.repeatMode = i;
        ConnectionRegistry connectionRegistry = mediaController;
        if (connectionRegistry != null) {
            int repeatMode;
            if (i == 0) {
                repeatMode = 0;
            } else if (i != 1) {
                repeatMode = i != 2 ? 0 : 2;
            } else {
                repeatMode = 1;
            }

            MediaControllerCompat mediaSessionHolder = (MediaControllerCompat) connectionRegistry.sessionHolder;
            if (mediaSessionHolder != null) {
                MediaControllerCompat.TransportControls sessionControls = mediaSessionHolder.getTransportControls();
                if (sessionControls != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("android.support.v4.media.session.action.ARGUMENT_REPEAT_MODE", repeatMode);
                    sessionControls.sendCustomAction("android.support.v4.media.session.action.SET_REPEAT_MODE", bundle);
                }
            }
        }
    }

    /**
     * Any pending sleep task is removed and its callback dropped before a new one is scheduled, so
     * only one timer is ever pending. The default "150" gives 150 × 60000 = 9000000 ms; a value
     * that is not a number makes parseInt throw.
     */
    public final void startSleepTimer(SwitchingCallback callback) {
        if (sleepHandler == null) {
            sleepHandler = new Handler(Looper.getMainLooper());
        }

        Handler handler = sleepHandler;
        DelayedRunnable delayedRunnable = sleepRunnable;
        if (handler != null) {
            sleepCallback = null;
            handler.removeCallbacks(delayedRunnable);
        }

        // "stopAfter" is stored in minutes
        int duration = Integer.parseInt(prefs.getString("stopAfter", "150")) * 60000;
        sleepCallback = callback;
        sleepHandler.postDelayed(delayedRunnable, duration);
    }

    /**
     * Takes the current track from the queue, stops the session, clears started and removes
     * updateRunnable so no update runs afterwards, then shows the track at position 0, not
     * playing, with controls hidden.
     */
    public final void resetPlayer() {
        suppressUpdate = false;
        AudioInfoEntity currentEntity = PlayQueueManager.getInstance().getItem(PlayQueueManager.getInstance().getCurrentIndex());
        currentAudio = currentEntity;
        positionOffset = 0;

        MediaControllerCompat mediaSessionHolder = (MediaControllerCompat) mediaController.sessionHolder;
        if (mediaSessionHolder != null) {
            MediaControllerCompat.TransportControls controls = mediaSessionHolder.getTransportControls();
            if (controls != null) {
                controls.stop();
            }
        }

        started = false;
        mainHandler.removeCallbacks(updateRunnable);

        ArrayList listeners = this.listeners;
        if ((listeners != null) && (listeners.size() != 0)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                PlayerUiCallback callback = (PlayerUiCallback) this.listeners.get(i);
                callback.onEntityChanged(currentAudio);
                callback.updatePlayState(isPlaying());
                callback.onProgressChanged(0);
                callback.updateControlVisibility(false);
            }
        }
    }

    /**
     * Local output fully resets through resetPlayer; remote output is only paused.
     */
    public final void stopPlayback() {
        if (ConnectionState.getInstance().isLocalPlayback()) {
            resetPlayer();
        } else {
            playbackClient.pause();
        }
    }

    /**
     * Sets positionOffset even when there is no session to play through. The start position goes
     * in the "start" extra. Local files play from their path; other tracks play from the cache
     * file only when it exists, is not the active download and the track is cacheable, and
     * otherwise from a stream URL that begins at position.
     */
    public final void playEntity(final AudioInfoEntity entity, final int position) {
        positionOffset = position;

        ConnectionRegistry connectionRegistry = mediaController;
        Context context = getContext();

        Bundle bundle = new Bundle();
        bundle.putLong("start", ((long) position));

        MediaControllerCompat mediaSessionHolder = (MediaControllerCompat) connectionRegistry.sessionHolder;
        if (mediaSessionHolder != null) {
            MediaControllerCompat.TransportControls controls = mediaSessionHolder.getTransportControls();
            if (controls != null) {
                Uri fileUri;
                String cachePath;

                if (entity.getIsLocalFile() == 1) {
                    fileUri = Uri.parse(entity.getPath());
                } else {
                    cachePath = AudioUtils.getCachePath(context, entity);
                    boolean hasCache = new File(cachePath).exists();
                    // A cached file that is still being downloaded is not played from disk
                    if (hasCache && (DownloadQueue.getInstance().activeTaskId != entity.getId())) {
                        fileUri = Uri.parse(AudioUtils.isCacheable(entity) ? cachePath : AudioUtils.getStreamUrl(entity, (long) position));
                    } else {
                        fileUri = Uri.parse(AudioUtils.getStreamUrl(entity, (long) position));
                    }
                }

                controls.playFromUri(fileUri, bundle);
            }
        }

    }

    /**
     * Does nothing on an empty queue. Local output removes then re-posts updateRunnable so only
     * one copy is pending, then pauses or plays according to isPlaying. Remote output pauses when
     * the client is initialized, otherwise sends "play" with a completion listener installed
     * first.
     */
    public final void togglePlayPause() {
        DelayedRunnable delayedRunnable = updateRunnable;

        if (PlayQueueManager.getInstance().playlist.size() == 0) {
            return;
        }

        if (!started) {
            playIndex(PlayQueueManager.getInstance().getCurrentIndex());
            return;
        }

        if (ConnectionState.getInstance().isLocalPlayback()) {

            try {
                mainHandler.removeCallbacks(delayedRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mainHandler.post(delayedRunnable);
            if (isPlaying()) {
                MediaControllerCompat mediaSessionHolder = (MediaControllerCompat) mediaController.sessionHolder;
                if (mediaSessionHolder != null) {
                    MediaControllerCompat.TransportControls controls = mediaSessionHolder.getTransportControls();
                    if (controls != null) {
                        controls.pause();
                    }
                }
            } else {
                MediaControllerCompat mediaSessionHolder = (MediaControllerCompat) mediaController.sessionHolder;
                if (mediaSessionHolder != null) {
                    MediaControllerCompat.TransportControls controls = mediaSessionHolder.getTransportControls();
                    if (controls != null) {
                        controls.play();
                    }
                }
            }
        } else {
            playbackClient.songListener = new PlayerCompletionAction(this, 0);
            PlaybackQueueManager instance = PlaybackQueueManager.getInstance();
            if (instance.initialized) {
                instance.pause();
                return;
            }

            instance.cancelPending();

            ItemInfoApi api = PlaybackQueueManager.getApiService();
            AppConfig.serverStore.ensureLoaded();
            String playerId = AppConfig.getPlayerId();
            api.sendPlay("play", playerId)
                    .enqueue(new PlaybackCallback(instance, instance.moveCallback, 6));
        }
    }

    /**
     * Only updates the field and calls onEntityChanged on every listener; no playback command is
     * sent.
     */
    public final void setCurrentAudio(AudioInfoEntity audio) {
        currentAudio = audio;

        ArrayList listeners = this.listeners;
        if ((listeners != null) && (listeners.size() != 0)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                PlayerUiCallback callback = (PlayerUiCallback) this.listeners.get(i);
                callback.onEntityChanged(audio);
            }
        }
    }

    /**
     * A new list from PlayQueueManager stops playback first; local output then plays the current
     * index. With remote output and a non-empty queue, a list that differs from the queue installs
     * a PlaylistUpdateAction and calls setShuttleMode(false); an equal list sends "rewrite" with
     * the first track's id. Changes from ConnectionState are handled by posting DispatchRunnable2
     * to the Context's main looper.
     */
    @Override
    public final void update(Observable observable, Object arg) {
        if (observable instanceof PlayQueueManager) {
            if (arg instanceof ArrayList) {
                stopPlayback();
                if (ConnectionState.getInstance().isLocalPlayback()) {
                    playIndex(PlayQueueManager.getInstance().getCurrentIndex());
                } else {
                    if (PlayQueueManager.getInstance().playlist.size() > 0) {
                        ArrayList playlist = (ArrayList) arg;
                        if (!playlist.equals(PlayQueueManager.getInstance().playlist)) {
                            playbackClient.songListener = new PlaylistUpdateAction(8, this, playlist);
                            PlaybackQueueManager.getInstance().setShuttleMode(false);
                        } else {
                            PlaybackQueueManager playbackQueueManager = playbackClient;
                            final ArrayList queue = PlayQueueManager.getInstance().playlist;
                            ActivityFunction callback = new ActivityFunction(28, this);
                            playbackQueueManager.cancelPending();
                            if (!queue.isEmpty()) {
                                ServerListStore store = AppConfig.serverStore;
                                ItemInfoApi api = (ItemInfoApi) CommonUtils.resolve(store, ItemInfoApi.class, null);
                                String id = String.valueOf(((AudioInfoEntity) queue.get(0)).getId());

                                store.ensureLoaded();
                                String playerId = AppConfig.getPlayerId();
                                api.sendRewrite("rewrite", playerId, id)
                                        .enqueue(new PlaylistSyncCallback(playbackQueueManager, playbackQueueManager.moveCallback, callback, queue));
                            }
                        }
                    }
                }
            } else if (arg instanceof Map && ConnectionState.getInstance().isLocalPlayback() && PlayerSession.instance != null) {
                // Songs were added after the playing one (play next, add to queue): the player's
                // songs after it become the queue's, and the playing song plays on.
                ArrayList items = PlayerSession.buildMediaItems(PlayerSession.instance, 0.0);
                // Clamped to the item count so subList stays valid. Example: current index 2 and
                // 10 items replaces the player's items from 3 onward with items 3 to 9; with 3
                // items and index 4, next is 3 and an empty list is passed.
                int next = Math.min(PlayQueueManager.getInstance().getCurrentIndex() + 1, items.size());
                ((ExoPlayer) PlayerSession.instance.exoPlayer).replaceMediaItems(next, Integer.MAX_VALUE, items.subList(next, items.size()));
            } else if (arg instanceof Map && ((Map) arg).containsKey("songs") && !ConnectionState.getInstance().isLocalPlayback()) {
                // Songs were added with the NAS as output: the NAS player appends them, then moves
                // them to where the queue has them.
                playbackClient.songListener = new PlaylistUpdateAction(9, this, arg);
                playbackClient.addSongs((ArrayList) ((Map) arg).get("songs"), null);
            }
        } else if (observable instanceof ConnectionState) {
            Context context = getContext();
            new Handler(context.getMainLooper()).post(new DispatchRunnable2(3, this));
        }
    }

}
