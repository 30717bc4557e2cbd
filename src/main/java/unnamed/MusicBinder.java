package unnamed;

import android.os.Binder;

import com.velveza.aimusics.player.MusicService;

/**
 * What the app's own screens get when they bind MusicService (media browsers get the browser
 * binder): the service itself.
 */
public final class MusicBinder extends Binder {
    public final MusicService service;

    public MusicBinder(MusicService service) {
        this.service = service;
    }

    public MusicService getService() {
        return service;
    }
}
