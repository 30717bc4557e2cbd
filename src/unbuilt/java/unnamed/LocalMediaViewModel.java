package unnamed;

import android.app.Application;

public final class LocalMediaViewModel extends AppViewModelBase
{
    public LiveDataHolder loadJob;
    public LiveDataHolder saveJob;

    public LocalMediaViewModel(Application application)
    {
        super(application);
        Intrinsics.B(application, "application");
    }

    public final void saveTags(String album, int trackCount, String artist, int position, String genre)
    {
        Intrinsics.B(album, "album");
        Intrinsics.B(artist, "artist");
        Intrinsics.B(genre, "genre");
        // Tag saving runs as a coroutine in this view model's scope rather than on the caller.
        AudioUtils.launch(AudioUtils.scopeOf(this), zl0.l, null, new SaveTagsJob(this, trackCount, position, album, artist, genre, null), 2);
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
