/*
 * Coroutine body that restarts the login-state refresh of a login manager reached through an
 * RtspResponse host. invoke builds a new instance for the given continuation and runs it at once.
 * invokeSuspend checks the manager holder, the login config, the manager's context and the stored
 * login info. Only when all are present does it cancel the manager's previous sync job and launch
 * a LoginStateRefresher on a main-dispatcher scope, storing the new Job.
 */
package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class LoginInfoSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RtspResponse host;

    public LoginInfoSyncAction(RtspResponse host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope p12 = (CoroutineScope) p1;
        return ((LoginInfoSyncAction) create(p12, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object p1, Continuation continuation) {
        return new LoginInfoSyncAction(host, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in is a failure.
        ResultKt.throwOnFailure(obj);
        LoginManagerHolder loginManagerHolder = (LoginManagerHolder) host.manager;
        if (loginManagerHolder == null) {
            // Returns null, not Unit, when the host has no manager.
            return null;
        }
        LoginConfig config = LoginSession.config;
        // A missing config, or mode 1, skips the refresh and ends with Unit.
        if (config != null && config.mode != 1) {
            LoginManager loginManager = loginManagerHolder.loginManager;
            Context context = loginManager.context;
            if (context != null) {
                NasLoginInfoEntity loginInfoEntity = LoginSession.loginInfo;
                if (loginInfoEntity != null) {
                    Job syncJob = loginManager.syncJob;
                    if (syncJob != null) {
                        // Cancelling first leaves only one refresher started from here per
                        // manager, because the new job replaces the old one in syncJob.
                        syncJob.cancel(null);
                    }
                    CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
                    loginManager.syncJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginStateRefresher(loginInfoEntity, context, loginManager, null));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
