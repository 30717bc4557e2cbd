package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Kind 0: the songs a NAS playlist already holds; the chosen songs it lacks are then inserted
 * (playlist_insert_song). Nothing to insert counts as done.
 */
public final class SongsLoadedCallback implements ListCallback {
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
        HashSet<Integer> present = new HashSet<>();
        for (Object song : (ArrayList) result) {
            present.add(((AudioInfoEntity) song).getId());
        }
        String ids = "";
        for (Object item : songs) {
            AudioInfoEntity song = (AudioInfoEntity) item;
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
        api.editPlaylistSongs("playlist_insert_song", LoginSession.getToken(), playlist, LoginSession.getOwner(), ids)
                .enqueue(new JsonResponseCallback(new ListenerAdapter(23, new PlaylistInsertHolder(viewModel))));
    }

    @Override
    public void onError(int code, String message) {
        viewModel.getSongs().postValue(new ItemEvent("playlist_insert_song", code, message));
    }
}
