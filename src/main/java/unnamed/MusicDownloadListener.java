package unnamed;

import com.velveza.aimusics.player.MusicService;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

/**
 * MusicService's listener on the downloads (kind 0): a song downloaded from the NAS is a song of
 * the device now, so the media browsers read the list they show again.
 */
public final class MusicDownloadListener implements DownloadListener {
    public final int kind;
    public final MusicService service;

    public MusicDownloadListener(int kind, MusicService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onStart(int id, DownloadTaskEntity task) {
    }

    @Override
    public void onError(int id, DownloadTaskEntity task, Exception error) {
    }

    @Override
    public void onProgress(int id, DownloadTaskEntity task, int progress) {
    }

    @Override
    public void onFinish(int id, DownloadTaskEntity task) {
        service.refreshRootChildren();
    }

    @Override
    public void onCancel(int id, DownloadTaskEntity task) {
    }
}
