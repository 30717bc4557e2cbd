package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

/**
 * Base of the view models of the device's playlists (the playlist list, a playlist's songs, the
 * play queue's rating). primaryState carries what was loaded for a screen, secondaryState the
 * name of an action done on a playlist ("edit_playlist_properties", "playlist_delete_song").
 */
public class PlayerViewModel extends AudioLibraryViewModel {
    public MutableLiveData primaryState;
    public MutableLiveData secondaryState;

    public PlayerViewModel(Application application) {
        super(application);
    }

    public void clearState() {
        this.primaryState = null;
        this.secondaryState = null;
    }

    /** The songs of the playlists read by getPlaylistContent: a map of name to songs. */
    public final MutableLiveData getNowPlaying() {
        if (this.primaryState == null) {
            this.primaryState = new MutableLiveData();
        }
        return this.primaryState;
    }

    /** Takes the device's songs out of the favourites (the queue screen's heart; the songs' flag). */
    public final void removeLocalFavorite(android.content.Context context, String playlistName, java.util.ArrayList list) {
        for (int i = 0; i < list.size(); ++i) {
            AudioDao audioDao = com.velveza.aimusics.database.AudioDatabase.getInstance(context).audioDao();
            String path = ((com.velveza.aimusics.database.bean.AudioInfoEntity) list.get(i)).getPath();
            androidx.room.util.DBUtil.performBlocking(audioDao.db, false, true, new AudioFavoriteTask(path, 0, 0));
        }
    }

    /** The name of the last action done on a playlist. */
    public final MutableLiveData getActionEvent() {
        if (this.secondaryState == null) {
            this.secondaryState = new MutableLiveData();
        }
        return this.secondaryState;
    }
}
