/*
 * Keeps CastDeviceManagerActivity.musicService in step with the binding: it is set when
 * MusicService hands back its MusicBinder and cleared when the connection drops.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velveza.aimusics.cast.CastDeviceManagerActivity;

/** Gives the device screen the MusicService it binds, to refresh what the service lists. */
public final class MusicServiceConnection implements ServiceConnection {
    public final CastDeviceManagerActivity activity;
    public final int mode;

    public MusicServiceConnection(CastDeviceManagerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of any other type leaves the field unchanged.
        if (binder instanceof MusicBinder) {
            activity.musicService = ((MusicBinder) binder).service;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cleared so the screen stops using a service whose connection has gone.
        activity.musicService = null;
    }
}
