/*
 * A local Binder that implements ResultCallback. Transaction code 1 unpacks a result code and an
 * optional Bundle and passes them through onReceiveResult to receiver.a. INTERFACE_TRANSACTION
 * replies with the descriptor. Any other code falls through to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverBinder extends Binder implements ResultCallback {

    public static final int DEFAULT_VALUE = 0;

    public final ResultReceiver receiver;

    public ResultReceiverBinder(ResultReceiver receiver) {
        this.receiver = receiver;
        // Attaching the interface lets an in-process queryLocalInterface with this descriptor
        // return this object directly.
        attachInterface(this, ResultCallback.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        receiver.a(resultCode, resultData);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        String descriptor = ResultCallback.DESCRIPTOR;
        // 0x1 ~ 0xffffff 为自定义事务码
        if (code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface(descriptor);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        } else if (code == 1) {
            int resultCode = data.readInt();
            // A non-zero int marks a Bundle that follows in the parcel. Zero yields a null Bundle.
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            onReceiveResult(resultCode, resultData);
            return true;
        } else {
            return super.onTransact(code, data, reply, flags);
        }
    }
}
