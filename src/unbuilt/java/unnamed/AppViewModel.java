package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public class AppViewModel extends PlayerViewModel {

    public MutableLiveData stateHolder;

    public AppViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Nulls both inherited states and the holder. Callers must set them again before use.
     */
    public void clearState() {
        this.primaryState = null;
        this.secondaryState = null;
        this.stateHolder = null;
    }
}
