package unnamed;

import android.app.Application;

/**
 * The view model of MainActivity: the device's library (read again after the one-time move of the
 * downloaded songs). NasFragment keeps one of its own for the NAS's home rows.
 */
public class MainViewModel extends AudioLibraryViewModel {
    public MainViewModel(Application application) {
        super(application);
    }
}
