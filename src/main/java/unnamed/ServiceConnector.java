/*
 * Gives MainActivity the bound MusicService: musicService is set on connect and cleared on
 * disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velveza.aimusics.MainActivity;

/** MainActivity's binding of MusicService: the activity keeps the service while bound (logout stops its playback). */
public final class ServiceConnector implements ServiceConnection {
    public final MainActivity activity;
    public final int kind;

    public ServiceConnector(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of another type leaves musicService as it was.
        if (binder instanceof MusicBinder) {
            activity.musicService = ((MusicBinder) binder).service;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the connection is lost, such as when the service's process dies,
        // not on unbindService.
        activity.musicService = null;
    }
}
