package unnamed;

/**
 * Gets start, progress, error, finish and cancel events for a task and its id.
 */
public interface DownloadListener {
   void onStart(int id, DownloadTask task);

   void onError(int id, DownloadTask task, Exception error);

   void onProgress(int id, DownloadTask task, int progress);

   void onFinish(int id, DownloadTask task);

   void onCancel(int id, DownloadTask task);
}
