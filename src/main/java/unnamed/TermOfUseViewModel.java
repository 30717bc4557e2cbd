package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** View model of the terms of use page: the page's URL. */
public final class TermOfUseViewModel extends AndroidViewModel {
    public final String url = "https://www.velveza.com/about/terms_of_use";

    public TermOfUseViewModel(Application application) {
        super(application);
    }
}
