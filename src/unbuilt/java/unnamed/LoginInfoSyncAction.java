package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.coroutines.Continuation;

/**
 * Coroutine body that restarts the background login-info refresh on the host's login manager.
 */
public final class LoginInfoSyncAction extends SuspendLambda implements Function2 {
    public final RtspResponse host;

    public LoginInfoSyncAction(RtspResponse host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope2 p12 = (CoroutineScope2) p1;
        // Each call builds a fresh instance and starts it with unit.
        return ((LoginInfoSyncAction) create(p12, (Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object p1, Continuation continuation) {
        return new LoginInfoSyncAction(host, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure result.
        ResultUtils.throwOnFailure(obj);
        LoginManagerHolder loginManagerHolder = (LoginManagerHolder) host.manager;
        // Returns null rather than unit when the host has no manager.
        if (loginManagerHolder == null) {
            return null;
        }
        LoginConfig config = LoginSession.config;
        // Refresh runs only when config exists with mode other than 1, and both a context and
        // stored login info are present.
        if (config != null && config.mode != 1) {
            LoginManager loginManager = loginManagerHolder.loginManager;
            Context context = loginManager.context;
            if (context != null) {
                NasLoginInfoEntity loginInfoEntity = LoginSession.loginInfo;
                if (loginInfoEntity != null) {
                    SyncJob syncJob = loginManager.syncJob;
                    // The previous job is cancelled before the new launch, so syncJob always holds
                    // the latest refresh.
                    if (syncJob != null) {
                        syncJob.cancel(null);
                    }
                    DefaultScheduler defaultScheduler = DefaultDispatchers.scheduler;
                    loginManager.syncJob = AudioUtils.launch(ChangeCounter.scopeOf(MainDispatcherLoader.dispatcher), null, null, new LoginStateRefresher(loginInfoEntity, context, loginManager, null), 3);
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
