package unnamed;

import android.app.Application;

public class AppViewModel extends PlayerViewModel {

    public LiveDataHolder stateHolder;

    public AppViewModel(Application application) {
        super(application);
        KotlinChecks.checkParameterNotNull(application, "application");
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
