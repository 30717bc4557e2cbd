/*
 * One class serves both steps. Kind 0's onResult reads the playlist's current songs, then enqueues
 * the insert with a new kind 1 instance wrapped in a JsonResponseCallback, whose onJson or
 * onErrorResponse reports the outcome. Success posts the act name to the playlists data, and every
 * failure path posts an ItemEvent to the songs data.
 */
package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Kind 0: the songs a NAS playlist already holds; the chosen songs it lacks are then inserted
 * (playlist_insert_song), whose answer kind 1 reads. Nothing to insert counts as done.
 */
public final class SongsLoadedCallback implements ListCallback, JsonHandler {
    public final AudioListViewModel viewModel;
    public final ArrayList songs;
    public final String playlist;
    public final int kind;

    public SongsLoadedCallback(AudioListViewModel viewModel, ArrayList songs, String playlist, int kind) {
        this.viewModel = viewModel;
        this.songs = songs;
        this.playlist = playlist;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        // Ids already in the playlist; the same set then filters the chosen songs.
        HashSet<Integer> present = new HashSet<>();
        for (Object song : (ArrayList) result) {
            present.add(((AudioInfoEntity) song).getId());
        }
        String ids = "";
        for (Object item : songs) {
            AudioInfoEntity song = (AudioInfoEntity) item;
            // add returns false for an id already present, so a song already in the playlist, or
            // chosen twice, is skipped; chosen ids 4, 7, 4 with 7 present give "4".
            if (present.add(song.getId())) {
                ids += (ids.isEmpty() ? "" : "///") + song.getId();
            }
        }
        if (ids.isEmpty()) {
            viewModel.getPlaylists().postValue("playlist_insert_song");
            return;
        }
        ImageLoaderHelper helper = LoginSession.imageLoaderHelper;
        ItemInfoApi api = ServiceFactory.create(helper, ItemInfoApi.class, null);
        helper.ensureInitialized();
        // Ids are joined with "///", so 4 and 9 become "4///9".
        api.editPlaylistSongs("playlist_insert_song", LoginSession.getToken(), playlist, LoginSession.getOwner(), ids)
                .enqueue(new JsonResponseCallback(new SongsLoadedCallback(viewModel, songs, playlist, 1)));
    }

    /** Kind 1: the NAS's answer to the insert (as ListenerAdapter kind 23 reads it). */
    @Override
    public void onJson(JSONObject response) {
        // A success flagged overlimit means the playlist is full: error 9301.
        if (response.optBoolean("overlimit")) {
            onErrorResponse(9301);
        } else {
            viewModel.getPlaylists().postValue("playlist_insert_song");
        }
    }

    @Override
    public void onErrorResponse(JSONObject response) {
        onErrorResponse(ChangeCounter.mapErrorCode(response.optInt("error_code"), "playlist_insert_song"));
    }

    /**
     * Shared by the overlimit case and by mapped NAS errors: the message for code is looked up
     * with the application context.
     */
    private void onErrorResponse(int code) {
        String message = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), code);
        viewModel.getSongs().postValue(new ItemEvent("playlist_insert_song", code, message));
    }

    /**
     * The code and message arrive ready, so they are posted as they are, without mapping.
     */
    @Override
    public void onError(int code, String message) {
        viewModel.getSongs().postValue(new ItemEvent("playlist_insert_song", code, message));
    }
}
