/*
 * Sends the app's playback commands and state queries to a NAS player as Retrofit calls on
 * ItemInfoApi, each carrying an action name and the session token, and takes the answers through
 * its on-methods. The shared state is the two read calls: currentCall for the queue and
 * lastPlayProgressCall for progress. cancelPending cancels both before moveSong, pause and
 * setShuttleMode send their command. songListener is a one-shot slot that is cleared before each
 * delivery, while progressListener stays set and gets every progress update. Callers reach the
 * instance through getInstance.
 */
package unnamed;

import com.velveza.aimusics.cast.bean.NasProgressStatusModel;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;

public final class PlaybackQueueManager {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    public static volatile PlaybackQueueManager instance;
    public SongListener songListener;
    public PlayerCompletionAction progressListener;
    public Object queueObserver;
    /** True while the NAS's player plays (its last play_progress said "playing"). */
    public boolean initialized;

    public Call currentCall;

    public Call lastPlayProgressCall;
    /**
     * Becomes true once a queue answer reaches onQueue; nothing here resets it.
     */
    public boolean loadedPlayQueue = false;
    /** True while the app's queue is being written into the NAS player's (PlaylistSyncCallback). */
    public boolean writingQueue;

    public final QueueCallback queueCallback = new QueueCallback(29, this);

    public final DispatchHolder2 playProgressCallback = new DispatchHolder2(26, this);

    public final TaskCallback songOperationCallback = new TaskCallback(1, this);

    /** The handler of command answers and of play_progress answers, under the names callers use. */
    public final TaskCallback moveCallback = songOperationCallback;
    public final TaskCallback requestHandler = songOperationCallback;
    public final DispatchHolder2 progressCallback = playProgressCallback;

    public static ItemInfoApi getApiService() {
        return (ItemInfoApi) ServiceFactory.getService(LoginSession.client, ItemInfoApi.class, null);
    }

    /**
     * Joins ids with a comma and a space by stripping the brackets from Arrays.toString: ids 5 and
     * 9 give "5, 9", and an empty list gives an empty string.
     */
    public static String joinSongIds(ArrayList<AudioInfoEntity> arrayList) {
        if (arrayList.size() == 0) {
            return "";
        }
        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strArr[i] = String.valueOf(arrayList.get(i).getId());
        }
        return Arrays.toString(strArr).trim().replace("[", "").replace("]", "");
    }

    public static PlaybackQueueManager getInstance() {
        if (instance == null) {
            instance = new PlaybackQueueManager();
        }
        return instance;
    }

    public final void addSongs(ArrayList<AudioInfoEntity> arrayList, Object resultCallback) {
        ImageLoaderHelper imageLoaderHelper = LoginSession.client;
        ItemInfoApi api = (ItemInfoApi) ServiceFactory.getService(imageLoaderHelper, ItemInfoApi.class, null);
        String songIds = joinSongIds(arrayList);
        // Every request first calls prepare on the shared client and then enqueues, so the call
        // runs asynchronously and the method returns at once.
        imageLoaderHelper.prepare();
        // Unlike the other commands, adding songs leaves the pending progress and queue calls
        // running.
        api.addSongs("add_songs", LoginSession.token(), songIds).enqueue(new SongOperationCallback(this, this.songOperationCallback, resultCallback, 0));
    }

    public final void cancelPending() {
        Call apiCall = this.lastPlayProgressCall;
        if (apiCall != null) {
            apiCall.cancel();
        }
        Call apiCall2 = this.currentCall;
        if (apiCall2 != null) {
            apiCall2.cancel();
        }
    }

    public final void moveSong(String songId, int newIndex, Object resultCallback) {
        cancelPending();
        ImageLoaderHelper imageLoaderHelper = LoginSession.client;
        ItemInfoApi api = (ItemInfoApi) ServiceFactory.getService(imageLoaderHelper, ItemInfoApi.class, null);
        imageLoaderHelper.prepare();
        api.moveSongs("move_songs", LoginSession.token(), newIndex, songId).enqueue(new SongOperationCallback(this, this.songOperationCallback, resultCallback, 1));
    }

    public final void pause() {
        cancelPending();
        ItemInfoApi api = getApiService();
        LoginSession.client.prepare();
        api.pause("pause", LoginSession.token()).enqueue(new PlaybackCallback(this, this.songOperationCallback, 7));
    }

    public final void requestPlayProgress() {
        // While the connection is blocked, no request is made and lastPlayProgressCall keeps its
        // old call.
        if (ConnectionState.getInstance().isBlocked()) {
            return;
        }
        ImageLoaderHelper imageLoaderHelper = LoginSession.client;
        ItemInfoApi api = (ItemInfoApi) ServiceFactory.getService(imageLoaderHelper, ItemInfoApi.class, null);
        imageLoaderHelper.prepare();
        Call call = api.playProgress("play_progress", LoginSession.token());
        // Kept so that cancelPending can drop it if a command is sent first.
        this.lastPlayProgressCall = call;
        call.enqueue(new PlaybackCallback(this, this.playProgressCallback, 12));
    }

    public final void requestQueue() {
        ItemInfoApi api = getApiService();
        LoginSession.client.prepare();
        Call call = api.playbackQueue("get_playback_queue", LoginSession.token());
        // Kept for cancelPending, like the progress call.
        this.currentCall = call;
        call.enqueue(new PlaybackCallback(this, this.queueCallback, 1));
    }

    public final void setShuttleMode(boolean enabled) {
        cancelPending();
        ImageLoaderHelper imageLoaderHelper = LoginSession.client;
        ItemInfoApi api = (ItemInfoApi) ServiceFactory.getService(imageLoaderHelper, ItemInfoApi.class, null);
        imageLoaderHelper.prepare();
        // The boolean is sent as the string enabled or disabled.
        api.shuttleMode("shuttle_mode", LoginSession.token(), enabled ? "enabled" : "disabled").enqueue(new PlaybackCallback(this, this.songOperationCallback, 10));
    }

    /**
     * A command's answer (true, or the failure's code and message): the waiting song listener
     * gets it once, then the NAS player's state is asked again.
     */
    public final void onCommandResult(Object result) {
        SongListener listener = this.songListener;
        if (listener != null) {
            // Cleared before the call, so the listener gets at most one answer and may register
            // again from inside onResult.
            this.songListener = null;
            listener.onResult(result);
        }
        requestPlayProgress();
    }

    /** The NAS player's state: playing or not, its volume, and the progress listener's update. */
    public final void onPlayProgress(NasProgressStatusModel model) {
        // The comparison ignores case; any other status, or none, clears the flag.
        this.initialized = "playing".equalsIgnoreCase(model.getStatus());
        // postValue may be called off the main thread; observers get the volume on the main
        // thread.
        ConnectionState.getInstance().connectionLiveData.postValue(model.getVolume());
        if (this.progressListener != null) {
            this.progressListener.onResult(model);
        }
    }

    /** The NAS player's queue, for the song listener waiting for it. */
    public final void onQueue(ArrayList songs) {
        // Set even when no listener is waiting for the queue.
        this.loadedPlayQueue = true;
        SongListener listener = this.songListener;
        if (listener != null) {
            this.songListener = null;
            listener.onResult(songs);
        }
    }

    /** Adds the first of songs to the NAS player's queue; PlaylistSyncCallback goes on with the rest. */
    public final void sync(ArrayList songs, ActivityFunction callback) {
        ItemInfoApi api = getApiService();
        LoginSession.client.prepare();
        // Only element 0 is sent here; an empty list throws IndexOutOfBoundsException.
        api.addSongs("add_songs", LoginSession.token(), String.valueOf(((AudioInfoEntity) songs.get(0)).getId()))
                .enqueue(new PlaylistSyncCallback(this, this.moveCallback, callback, songs));
    }
}
