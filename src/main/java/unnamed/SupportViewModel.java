package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** View model of the contact support page; the page reads the application from it. */
public final class SupportViewModel extends AndroidViewModel {
    public SupportViewModel(Application application) {
        super(application);
    }
}
