package unnamed;

import com.velveza.aimusics.cast.bean.NasProgressStatusModel;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

/**
 * R8 lambda group of the player manager's waits on the NAS's player. kinds 0 and 1 (play/pause,
 * play an item): a failure leaves the controls as they were; kind 2: the NAS player's queue
 * becomes the app's queue; kind 3: the NAS player's progress (song, position, playing, shuffle,
 * repeat) is shown.
 */
public final class PlayerCompletionAction implements SongListener {
    public final PlayerManager manager;
    public final int kind;

    public PlayerCompletionAction(PlayerManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 2: {
                if (result instanceof ArrayList) {
                    PlayQueueManager.getInstance().setPlaylist((ArrayList) result);
                    manager.playbackClient.requestPlayProgress();
                }
                return;
            }
            case 3: {
                if (!(result instanceof NasProgressStatusModel)) {
                    return;
                }
                NasProgressStatusModel model = (NasProgressStatusModel) result;
                PlayQueueManager queue = PlayQueueManager.getInstance();
                // The NAS player's song becomes the queue's current one, while its queue is the
                // app's (not while the app's new queue is still being written there).
                AudioInfoEntity nasSong = model.getAudios() == null || model.getAudios().isEmpty() ? null : model.getAudios().get(0);
                AudioInfoEntity atIndex = queue.getItem(model.getItemIndex());
                if (!manager.playbackClient.writingQueue && nasSong != null && atIndex != null && nasSong.getId() == atIndex.getId()) {
                    queue.currentIndex = model.getItemIndex();
                }
                String repeat = model.getRepeatMode();
                manager.repeatMode = "all".equals(repeat) ? 2 : "one".equals(repeat) ? 1 : 0;
                queue.shuffle = "enabled".equals(model.getShuttleMode());
                manager.started = true;
                AudioInfoEntity current = queue.getItem(queue.getCurrentIndex());
                if (current != manager.currentAudio) {
                    manager.setCurrentAudio(current);
                }
                boolean playing = manager.playbackClient.initialized;
                ArrayList listeners = manager.listeners;
                for (int i = 0; listeners != null && i < listeners.size(); i++) {
                    PlayerUiCallback callback = (PlayerUiCallback) listeners.get(i);
                    callback.updateControlVisibility(false);
                    callback.updatePlayState(playing);
                    callback.onProgressChanged(model.getCurrentTime() * 1000);
                    callback.onShuffleChanged(queue.shuffle);
                    callback.refreshQueue();
                }
                manager.mainHandler.removeCallbacks(manager.updateRunnable);
                if (playing) {
                    manager.mainHandler.postDelayed(manager.updateRunnable, 1000);
                }
                return;
            }
            default: {
                ArrayList listeners = manager.listeners;
                for (int i = 0; listeners != null && i < listeners.size(); i++) {
                    ((PlayerUiCallback) listeners.get(i)).updateControlVisibility(false);
                }
            }
        }
    }
}
