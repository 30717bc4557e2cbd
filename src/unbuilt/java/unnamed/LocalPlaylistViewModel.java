package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class LocalPlaylistViewModel extends c82 {
    public MutableLiveData job;

    public LocalPlaylistViewModel(final Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @Override
    public final void u() {
        super.u();
        this.job = null;
    }
}
