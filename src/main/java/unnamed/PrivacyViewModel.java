package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** View model of the privacy statement page: the page's URL. */
public final class PrivacyViewModel extends AndroidViewModel {
    public final String url = "https://www.velveza.com/about/privacy_statement";

    public PrivacyViewModel(Application application) {
        super(application);
    }
}
