/*
 * Holds state for a NAS login screen and runs the login check. startLogin, and login which only
 * delegates to it, cancels any running loginJob before launching LoginStatusCheckCoroutine on the
 * IO dispatcher in the view model's scope, so at most one check is active and all are cancelled
 * when the view model is cleared. formatHostName turns an entity's address into display text. The
 * two Lazy fields build their objects on first access only.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class NasLoginViewModel extends AndroidViewModel {

    /**
     * Created in the constructor, so it is never null.
     */
    public final MutableLiveData resultLiveData;

    public NasLoginInfoEntity loginInfo = new NasLoginInfoEntity();
    public boolean isSaving;

    /** A failed login was already retried at the address EZ-Connect knows. */
    public boolean redirectAttempted;

    public final Lazy<LoginFlow> statusLiveData = LazyKt.lazy(new StatusListenerFactory(21));
    public final Lazy<LoginConfig> ipLiveData = LazyKt.lazy(new IpLiveDataFactory(14, this));

    /**
     * Kept only so the next startLogin can cancel it.
     */
    public Job loginJob;

    public NasLoginViewModel(Application application) {
        super(application);
        this.resultLiveData = new MutableLiveData();
    }

    public static String formatHostName(NasLoginInfoEntity entity) {
        // A null entity or null address gives "".
        String ipUrl = entity != null ? entity.getIpUrl() : null;
        String result = ipUrl;
        if (result != null) {
            if (StringsKt.startsWith(result, "http", false)) {
                result = result.substring(StringsKt.indexOf(result, "://", 0, false) + 3);
            }
            if (result.endsWith("/")) {
                result = result.substring(0, StringsKt.lastIndexOf(result, "/", StringsKt.getLastIndex(result), false));
            }
            // The name is wrapped for embedding in a message: one newline before, two after.
            String formatted = "\n" + result + "\n\n";
            if (formatted != null) {
                return formatted;
            }
        }
        return "";
    }

    public final void startLogin(NasLoginInfoEntity entity) {
        Job job = this.loginJob;
        if (job != null) {
            job.cancel(null);
        }

        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        this.loginJob = BuildersKt.launch(
                scope,
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new LoginStatusCheckCoroutine(this, entity, null)
        );
    }

    public final void login(NasLoginInfoEntity entity) {
        startLogin(entity);
    }

    /** The NAS's address, which starts the message of an expired password. */
    public static String passwordExpiredMessage(NasLoginInfoEntity entity) {
        // Same text as formatHostName, including "" when there is no address.
        return formatHostName(entity);
    }
}
