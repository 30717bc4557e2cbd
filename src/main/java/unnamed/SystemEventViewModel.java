/*
 * Listens for NAS system event messages and restarts the event connection after repeated
 * unrecognised ones. At construction, if login info is present, the lazily created connection is
 * started with this view model as its listener. onMessage ignores "ADM_UPDATE" and "REBOOT". Each
 * other message raises failureCount. When a message arrives with the count already at 3, the count
 * is reset, the connection's job is cancelled and a ReconnectBlock is launched on the main
 * dispatcher in viewModelScope.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * ViewModel for NAS system events.
 */
public final class SystemEventViewModel extends AndroidViewModel implements SystemEventListener {

    public static final int DEFAULT_VALUE = 0;
    public Job refreshJob;
    public int failureCount;
    public final Lazy stateHolder = LazyKt.lazy(new PagingSourceFactory(1));
    /**
     * Reading the lazy value here creates the state holder's value at construction rather than on
     * first use.
     */
    public final MutableLiveData state = (MutableLiveData) stateHolder.getValue();
    /**
     * The value of this holder is cast to EventConnection both when connecting and when cancelling
     * its job, so both paths share one connection instance.
     */
    public final Lazy repositoryHolder = LazyKt.lazy(new PagingSourceFactory(2));

    public SystemEventViewModel(Application application) {
        super(application);

        NasLoginInfoEntity loginInfo = AppConfig.loginInfo;
        // With no stored login info, connect is never called.
        if (loginInfo != null) {
            ((EventConnection) repositoryHolder.getValue()).connect(loginInfo, this);
        }

    }

    @Override
    public void onMessage(String str) {
        // String.equals throws on a null message, so callers must pass a non-null string.
        if (!str.equals("ADM_UPDATE") && !str.equals("REBOOT")) {
            if (this.failureCount >= 3) {
                this.failureCount = DEFAULT_VALUE;
                // The connection's job may not have been started, hence the null check before
                // cancelling.
                Job job = ((EventConnection) this.repositoryHolder.getValue()).job;
                if (job != null) {
                    job.cancel(null);
                }
                CoroutineScope scope = ViewModelKt.getViewModelScope(this);
                // ensures the dispatcher holder is initialized
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // The launched job is kept in refreshJob. It belongs to viewModelScope, so it is
                // cancelled with the view model.
                this.refreshJob = BuildersKt.launch(
                        scope,
                        Dispatchers.getMain(),
                        CoroutineStart.DEFAULT,
                        new ReconnectBlock(this, null)
                        );
            }
            this.failureCount++;
        }
    }
}
