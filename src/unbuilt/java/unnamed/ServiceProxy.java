/*
 * Client side of a Binder interface: each IPlaybackService call fills a request parcel, sends it
 * with its own transaction code, reads the reply and recycles it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends ServiceFactoryBase implements IPlaybackService {
    public ServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final MediaItem getCurrentItem() throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        Parcel transact = transact(obtainRequest, 1);
        // Transaction code 1 replies with a binder that StubHelper.asInterface wraps as a
        // MediaItem.
        MediaItem asInterface = StubHelper.asInterface(transact.readStrongBinder());
        transact.recycle();
        return asInterface;
    }

    @Override
    public final int getPlayMode() throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        Parcel transact = transact(obtainRequest, 2);
        int readInt = transact.readInt();
        transact.recycle();
        return readInt;
    }
}
