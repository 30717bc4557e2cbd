package unnamed;

import android.app.Application;

public final class LocalPlaylistViewModel extends c82 {
    public LiveDataHolder job;

    public LocalPlaylistViewModel(final Application application) {
        super(application);
        xt1.B(application, "application");
    }

    @Override
    public final void u() {
        super.u();
        this.job = null;
    }
}
