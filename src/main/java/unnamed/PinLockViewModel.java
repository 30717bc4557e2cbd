/*
 * Holds a four-digit passcode in LiveData for a lock screen. Digits are appended until the code
 * has four characters, which launches LockEntranceStatusCoroutine on the main dispatcher with the
 * full code; deleteDigit removes the last character and clearPasscode empties it. Both LiveData
 * objects are created lazily on first get. statusKey starts in the verify state and errorMessage
 * starts as "".
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PinLockViewModel extends AndroidViewModel {
    public int retryCount;
    
    public String statusKey = "LOCK_ENTRANCE_STATUS_VERIFY";

    private final Lazy passcodeLiveData = LazyKt.lazy(new StatusListenerFactory(19));

    public final MutableLiveData getPasscodeLiveData() {
        return (MutableLiveData) passcodeLiveData.getValue();
    }
    private final Lazy statusFlow = LazyKt.lazy(new StatusListenerFactory(20));
    public final MutableLiveData getStatusFlow() {
        return (MutableLiveData) statusFlow.getValue();
    }

    public PinLockViewModel(Application application) {
        super(application);
    }

    public String errorMessage;

    {
        errorMessage = "";
    }

    public final void deleteDigit() {
        MutableLiveData passcodeLiveData = getPasscodeLiveData();
        Object value = getPasscodeLiveData().getValue();
        String str = (String) value;
        // take with the length minus one, floored at 0, removes the last character; an empty code
        // stays "", and null becomes "".
        passcodeLiveData.setValue(str != null ? StringsKt.take(str, Math.max(0, str.length() - 1)) : "");
    }

    public final void clearPasscode() {
        getPasscodeLiveData().setValue("");
    }

    public final void appendDigit(String num) {
        Object value = getPasscodeLiveData().getValue();
        String currentPasscode = (String) value;
        if (currentPasscode == null) {
            currentPasscode = "";
        }
        String newPasscode = currentPasscode.concat(num);
        // Input that would pass four characters is ignored and the value stays unchanged.
        if (newPasscode.length() <= 4) {
            getPasscodeLiveData().setValue(newPasscode);
            // The check launches only on reaching exactly four, so "123" plus "4" starts one check
            // and a later fifth digit starts none.
            if (newPasscode.length() == 4) {
                CoroutineScope scope = ViewModelKt.getViewModelScope(this);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LockEntranceStatusCoroutine(this, newPasscode, null));
            }
        }
    }
}
