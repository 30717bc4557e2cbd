package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocalMediaViewModel extends AppViewModelBase
{
    public MutableLiveData loadJob;
    public MutableLiveData saveJob;

    public LocalMediaViewModel(Application application)
    {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void saveTags(String album, int trackCount, String artist, int position, String genre)
    {
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(genre, "genre");
        // Tag saving runs as a coroutine in this view model's scope rather than on the caller.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveTagsJob(this, trackCount, position, album, artist, genre, null));
    }

    public final void onCleared()
    {
        // Dropping these references lets the cleared view model hold no data or job objects.
        this.primaryData = null;
        this.secondaryData = null;

        this.saveJob = null;
        this.loadJob = null;
    }
}
