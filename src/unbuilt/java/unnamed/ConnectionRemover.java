/*
 * Runnable that removes a client's connection record from a MediaBrowserServiceCompat's map, using
 * the binder of the client's Messenger as the key. It then stops death monitoring for that record.
 * mode chooses which binder the death link is removed from, and nothing more happens when no
 * record is stored under that binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

public final class ConnectionRemover implements Runnable {
    public final TaskDispatcher messengerHolder;
    public final DispatchHolder2 serviceHolder;
    public final int mode;

    public ConnectionRemover(TaskDispatcher dispatcher, DispatchHolder2 holder, int modeValue) {
        mode = modeValue;
        messengerHolder = dispatcher;
        serviceHolder = holder;
    }

    @Override
    public final void run() {
        IBinder iBinder;
        // Mode 0 unlinks through the binder of the record's own callbacks Messenger; every other
        // mode unlinks through the binder used as the map key.
        switch (mode) {
            case 0: {
                iBinder = ((Messenger) serviceHolder.delegate).getBinder();
                ClientConnection record = (ClientConnection) ((MediaBrowserServiceCompat) messengerHolder.payload).m.remove(iBinder);
                if (record != null) {
                    ((Messenger) record.callbacks.delegate).getBinder().unlinkToDeath(record, 0);
                    break;
                }
                break;
            }
            default: {
                iBinder = ((Messenger) this.serviceHolder.delegate).getBinder();
                ClientConnection record = (ClientConnection) ((MediaBrowserServiceCompat) this.messengerHolder.payload).m.remove(iBinder);
                if (record != null) {
                    iBinder.unlinkToDeath(record, 0);
                    break;
                }
                break;
            }
        }
    }
}
