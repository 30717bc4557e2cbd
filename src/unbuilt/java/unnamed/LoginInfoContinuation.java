package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for LoginFlow.loadLoginInfo that keeps the login entity, the last result and the
 * step label between suspensions.
 */
public final class LoginInfoContinuation extends ContinuationImpl {
    public NasLoginInfoEntity loginInfo;
    public final LoginFlow repository;
    public Object result;
    public int label;

    public LoginInfoContinuation(LoginFlow loginFlow, Continuation continuation) {
        super(continuation);
        this.repository = loginFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumed call, so loadLoginInfo continues
        // from the saved step.
        this.label |= Integer.MIN_VALUE;
        return LoginFlow.loadLoginInfo(this.repository, null, null, this);
    }
}
