package unnamed;

import android.app.Application;

/**
 * Holds a passcode of at most four characters. Reaching the fourth character starts verification.
 */
public final class PinLockViewModel extends BaseViewModel {
    public int retryCount;
    
    public String statusKey = "LOCK_ENTRANCE_STATUS_VERIFY";

    public final ConfigStateFlow passcodeLiveData = Continuations.lazy(new StatusListenerFactory(19));

    public final LiveDataHolder getPasscodeLiveData() {
        return (LiveDataHolder) passcodeLiveData.getValue();
    }
    public final ConfigStateFlow statusFlow = Continuations.lazy(new StatusListenerFactory(20));
    public final StatusFlow getStatusFlow() {
        return (StatusFlow) statusFlow.getValue();
    }

    public PinLockViewModel(Application application) {
        super(application);
    }

    public String errorMessage;

    {
        errorMessage = "";
    }

    public final void deleteDigit() {
        LiveDataHolder passcodeLiveData = getPasscodeLiveData();
        Object value = getPasscodeLiveData().data;
        // LiveData that has never been set (NOT_SET) is treated as no passcode.
        String str = (String) (value == LiveDataHolder.NOT_SET ? null : value);
        // The length is clamped at zero, so deleting from an empty or unset passcode yields "".
        passcodeLiveData.setValue(str != null ? TextBlankUtil.dropLastChar(Math.max(0, str.length() - 1), str) : "");
    }

    public final void clearPasscode() {
        getPasscodeLiveData().setValue("");
    }

    public final void appendDigit(String num) {
        Object value = getPasscodeLiveData().data;
        String currentPasscode = (String) (value == LiveDataHolder.NOT_SET ? null : value);
        if (currentPasscode == null) {
            currentPasscode = "";
        }
        String newPasscode = currentPasscode.concat(num);
        // Input that would make the passcode longer than four characters is ignored. At exactly
        // four, the check is launched on the main dispatcher.
        if (newPasscode.length() <= 4) {
            getPasscodeLiveData().setValue(newPasscode);
            if (newPasscode.length() == 4) {
                TaskScope scope = AudioUtils.getScope(this);
                TaskDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                AudioUtils.launch(scope, MainDispatcherHolder.main, null, new LockEntranceStatusCoroutine(this, newPasscode, null), 2);
            }
        }
    }
}
