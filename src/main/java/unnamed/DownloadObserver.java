package unnamed;

/** Told (DispatchRunnable2 kind 22, on the main thread) once a downloaded song is in the library. */
public interface DownloadObserver {
    void notifyChanged();
}
