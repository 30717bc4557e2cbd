package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * R8 lambda group. kind 8 (owner: PlayerManager, dialog: the new queue): once the NAS player's
 * shuffle is off, its queue is rewritten with the app's queue, which then plays there. kind 9
 * (owner: PlayerManager): songs added to the app's queue take the same place in the NAS player's.
 */
public final class PlaylistUpdateAction implements SongListener {
    public final int kind;
    public final Object owner;
    public final Object dialog;

    public PlaylistUpdateAction(int kind, Object owner, Object dialog) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        if (kind == 9) {
            // Songs added at the NAS player's end (dialog: the queue's "songs" and "index") move one
            // after another to where the app's queue has them; at its end they stay.
            Map added = (Map) dialog;
            ArrayList songs = (ArrayList) added.get("songs");
            int index = (Integer) added.get("index");
            if (Boolean.TRUE.equals(result) && !songs.isEmpty() && index + songs.size() < PlayQueueManager.getInstance().playlist.size()) {
                added.put("index", index + 1);
                PlaybackQueueManager client = ((PlayerManager) owner).playbackClient;
                client.songListener = this;
                client.moveSong(String.valueOf(((AudioInfoEntity) songs.remove(0)).getId()), index, null);
            }
            return;
        }
        if (kind != 8) {
            return;
        }
        PlayerManager manager = (PlayerManager) owner;
        ArrayList queue = PlayQueueManager.getInstance().playlist;
        if (queue.isEmpty()) {
            return;
        }
        PlaybackQueueManager client = manager.playbackClient;
        client.cancelPending();
        ItemInfoApi api = PlaybackQueueManager.getApiService();
        AppConfig.serverStore.ensureLoaded();
        api.sendRewrite("rewrite", AppConfig.getPlayerId(), String.valueOf(((AudioInfoEntity) queue.get(0)).getId()))
                .enqueue(new PlaylistSyncCallback(client, client.moveCallback, new ActivityFunction(28, manager), new ArrayList(queue)));
    }
}
