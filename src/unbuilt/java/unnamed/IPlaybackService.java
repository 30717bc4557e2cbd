/*
 * Remote interface returning the current item and play mode; either call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPlaybackService extends IInterface {
    RemoteObject getCurrentItem() throws RemoteException;

    int getPlayMode() throws RemoteException;
}
