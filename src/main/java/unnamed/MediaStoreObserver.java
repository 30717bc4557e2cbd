package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.velveza.aimusics.player.MusicService;

/**
 * MusicService's watch on the device's music (MediaStore): when songs are added or removed, the
 * media browsers (Android Auto) read the list they show again.
 */
public final class MediaStoreObserver extends ContentObserver {
    public final MusicService service;

    public MediaStoreObserver(Handler handler, MusicService service) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        service.refreshRootChildren();
    }
}
