package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

public final class SuspendingLoginContinuation extends Continuation2 {
    public Object value;
    public int flags;
    public NasLoginInfoEntity loginInfo;
    public final ConnectionRegistry owner;

    public SuspendingLoginContinuation(ConnectionRegistry owner,
                                       Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object u(Object result) {
        this.value = result;
        // Integer.MIN_VALUE sets only the top bit and leaves the lower flag bits unchanged. Then
        // it re-enters processLoginInfo with null arguments.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.processLoginInfo(this, null, null);
    }
}
