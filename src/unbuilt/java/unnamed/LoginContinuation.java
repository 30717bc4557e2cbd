/*
 * Kotlin coroutine frame for a NasNetworkHelper suspend call; its fields carry values from one
 * resumption to the next.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for NasNetworkHelper.fetchInterfaceList.
public final class LoginContinuation extends ContinuationImpl {
    public int count;
    public int index;
    public NasLoginInfoEntity loginInfo;
    public ArrayList entries;
    public Iterator iterator;
    public Object result;
    public int label;
    public final NasNetworkHelper owner;

    public LoginContinuation(NasNetworkHelper nasNetworkHelper, Continuation continuation) {
        super(continuation);
        this.owner = nasNetworkHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then re-enters fetchInterfaceList with this frame and a null
        // first argument; result keeps the value the frame was resumed with.
        this.label |= 0x80000000;
        return this.owner.fetchInterfaceList(null, this);
    }
}
