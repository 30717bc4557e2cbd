/*
 * Sends audio-list requests through an ItemInfoApi built by ServiceFactory from LoginSession's
 * imageLoaderHelper. Each request carries the session token, which is read from LoginSession after
 * ensureInitialized. Delete, rank and playlist-song calls give their results to subscribers that
 * share failureHandler, while media-list calls report to a ListCallback the caller supplies.
 * loadGroupSongs chains media-list calls one row at a time into a single list. The songs and
 * playlists LiveData are created lazily by their getters and dropped by clearLiveData, after which
 * the getters make new instances.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioListViewModel extends AndroidViewModel {
    public final MutableLiveData loadingLiveData = new MutableLiveData();
    public final MutableLiveData errorLiveData = new MutableLiveData();
    public final MutableLiveData messageLiveData = new MutableLiveData();
    public final MutableLiveData updateLiveData = new MutableLiveData();
    public final MutableLiveData deleteLiveData = new MutableLiveData();
    /**
     * Shared by loadPlaylistSongs, deleteByIds and updateRank as the handler passed to their
     * subscribers.
     */
    public final MultiRoleHandler failureHandler = new MultiRoleHandler(21, this);
    /**
     * Both LiveData references stay null until their getter is first called, and again after
     * clearLiveData.
     */
    public MutableLiveData playlistsLiveData;
    public MutableLiveData songsLiveData;

    public AudioListViewModel(Application app) {
        super(app);
    }

    public final void loadPlaylistSongs(String playlist, ArrayList songs) {
        // An empty songs list sends no request at all.
        if (songs.size() == 0) return;
        ImageLoaderHelper helper = LoginSession.imageLoaderHelper;
        ItemInfoApi api = (ItemInfoApi) ServiceFactory.create(helper, ItemInfoApi.class, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("act", "list_songs");
        helper.ensureInitialized();
        params.put("sid", LoginSession.getToken());
        helper.ensureInitialized();
        params.put("owner", LoginSession.getOwner());
        params.put("playlist", playlist);
        // The request asks for a single page from offset 0 with limit 1000, so songs past the
        // first 1000 of the playlist are not requested.
        params.put("start", "0");
        params.put("limit", "1000");
        api.list(params).enqueue(new ResultSubscriber(this, this.failureHandler,
            new SongsLoadedCallback(this, songs, playlist, 0), 3));
    }

    public final void deleteByIds(String ids) {
        ImageLoaderHelper helper = LoginSession.imageLoaderHelper;
        ItemInfoApi itemInfoApi = (ItemInfoApi) ServiceFactory.create(helper, ItemInfoApi.class, null);
        helper.ensureInitialized();
        String token = LoginSession.getToken();
        itemInfoApi.operate("delete", token, ids).enqueue(new FailureSubscriber(this, this.failureHandler, 0));
    }

    public void deleteAudioList(ArrayList items) {
        int i = 1;
        if (items.size() == 0) return;
        // Joins the ids with "///". Ids 5, 9 and 12 give "5///9///12", and a single item gives
        // just "5". An empty list has already returned without any request.
        String ids = String.valueOf(((AudioInfoEntity) items.get(0)).getId());
        while (i < items.size()) {
            int i2 = i + 1;
            ids += "///" + ((AudioInfoEntity) items.get(i)).getId();
            i = i2;
        }
        deleteByIds(ids);
    }

    public final MutableLiveData getSongs() {
        if (this.songsLiveData == null) {
            this.songsLiveData = new MutableLiveData();
        }
        return this.songsLiveData;
    }

    /**
     * The two zero arguments are fixed and only pageSize varies. The callback fills both handler
     * positions of ResultSubscriber.
     */
    public final void loadMediaList(String mediaType, String sortBy, String artist,
                                                String albumName, int pageSize, ListCallback callback) {
        ImageLoaderHelper helper = LoginSession.imageLoaderHelper;
        ItemInfoApi api = (ItemInfoApi) ServiceFactory.create(helper, ItemInfoApi.class, null);
        helper.ensureInitialized();
        api.mediaList("media_list", LoginSession.getToken(),
            mediaType, artist, albumName, sortBy, 0, 0, pageSize)
            .enqueue(new ResultSubscriber(this, callback, callback, 2));
    }

    /**
     * The songs of the chosen group rows, in row order: each album (groupId 1), artist (2) or
     * genre (3), read by loadMediaList one after the other; the first failure ends it.
     */
    public final void loadGroupSongs(int groupId, ArrayList rows, ListCallback callback) {
        ArrayList songs = new ArrayList();
        loadGroupSongs(groupId, rows, 0, songs, callback);
    }

    /**
     * Each request starts only from the previous one's onResult, so rows are fetched strictly in
     * order and songs grows in row order. Reaching the end gives the full list to callback, and an
     * empty rows list answers at once with an empty list. An error goes straight to callback and
     * no later rows are fetched.
     */
    private void loadGroupSongs(int groupId, ArrayList rows, int index, ArrayList songs, ListCallback callback) {
        if (index >= rows.size()) {
            callback.onResult(songs);
            return;
        }
        AudioInfoEntity row = (AudioInfoEntity) rows.get(index);
        ListCallback next = new ListCallback() {
            @Override
            public void onResult(Object result) {
                songs.addAll((ArrayList) result);
                loadGroupSongs(groupId, rows, index + 1, songs, callback);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        };
        // Filter strings join fields with "|||". An album row "X" by "Y" sends "X|||Y", an artist
        // row sends "All Songs|||Y", and a genre row "Rock" sends "Rock|||All Songs|||". Any
        // groupId other than 1 or 2 takes the genre branch.
        if (groupId == 1) {
            loadMediaList("album", "track", "3", row.getAlbum() + "|||" + row.getArtist(), 1000, next);
        } else if (groupId == 2) {
            loadMediaList("artist", "track", "3", "All Songs|||" + row.getArtist(), 1000, next);
        } else {
            loadMediaList("genre", "track", "3", row.getGenre() + "|||All Songs|||", 1000, next);
        }
    }

    public final MutableLiveData getPlaylists() {
        if (this.playlistsLiveData == null) {
            this.playlistsLiveData = new MutableLiveData();
        }
        return this.playlistsLiveData;
    }

    /**
     * Only drops the references: observers attached to the old instances stay on them, while the
     * next getSongs or getPlaylists call returns a new object.
     */
    public void clearLiveData() {
        this.songsLiveData = null;
        this.playlistsLiveData = null;
    }

    public final void updateRank(AudioInfoEntity item, int rank) {
        // The entity takes the new rank before the request is sent, and this method does not
        // restore it if the request fails.
        item.setRank(rank);
        ImageLoaderHelper helper = LoginSession.imageLoaderHelper;
        ItemInfoApi api = (ItemInfoApi) ServiceFactory.create(helper, ItemInfoApi.class, null);
        helper.ensureInitialized();
        api.rankAudio("rank_audio", LoginSession.getToken(), item.getId(), rank)
            .enqueue(new FailureSubscriber(this, this.failureHandler, 2));
    }

    /**
     * Created over the main looper on first call and reused afterwards.
     */
    public final LooperHandler getMainHandler() {
        if (this.mainHandler == null) {
            this.mainHandler = new LooperHandler(Looper.getMainLooper());
        }
        return this.mainHandler;
    }

    public LooperHandler mainHandler;
}
