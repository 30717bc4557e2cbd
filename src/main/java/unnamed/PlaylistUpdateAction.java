package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

/**
 * R8 lambda group. kind 8 (owner: PlayerManager, dialog: the new queue): once the NAS player's
 * shuffle is off, its queue is rewritten with the app's queue, which then plays there.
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
