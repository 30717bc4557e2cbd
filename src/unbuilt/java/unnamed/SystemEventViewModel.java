package unnamed;

import android.app.Application;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * ViewModel for NAS system events.
 */
public final class SystemEventViewModel extends ApplicationViewModel implements SystemEventListener {

    public static final int DEFAULT_VALUE = 0;
    public RefreshTask refreshJob;
    public int failureCount;
    public final LazyValueM stateHolder = Continuations.lazy(new PagingSourceFactory(1));
    public final LiveDataHolder state = (LiveDataHolder) stateHolder.getValue();
    public final LazyValueM repositoryHolder = Continuations.lazy(new PagingSourceFactory(2));

    public SystemEventViewModel(Application application) {
        super(application);

        // Without login info at construction, no event connection is started.
        NasLoginInfoEntity loginInfo = AppConfig.loginInfo;
        if (loginInfo != null) {
            ((EventConnection) repositoryHolder.getValue()).connect(loginInfo, this);
        }

    }

    @Override
    public void onMessage(String str) {
        // ADM_UPDATE and REBOOT messages neither count toward nor trigger a reconnect.
        if (!str.equals("ADM_UPDATE") && !str.equals("REBOOT")) {
            // Counting starts at 0, so the 4th message triggers a reconnect. Reconnects then
            // repeat on every third message: the 7th, 10th and so on.
            if (this.failureCount >= 3) {
                this.failureCount = DEFAULT_VALUE;
                CancellableJob job = ((EventConnection) this.repositoryHolder.getValue()).job;
                if (job != null) {
                    // The existing job is cancelled before the new reconnect is launched, so two
                    // connections never overlap.
                    job.cancel(null);
                }
                TaskScope scope = AudioUtils.scopeOf(this);
                // ensures the dispatcher holder is initialized
                TaskDispatcher dispatcher = DefaultDispatchers.defaultDispatcher;
                this.refreshJob = AudioUtils.launch(
                        scope,
                        UiDispatchers.main,
                        null,
                        new ReconnectBlock(this, null),
                        2);
            }
            // Runs after the reset too, so the count is 1 right after a reconnect.
            this.failureCount++;
        }
    }
}
