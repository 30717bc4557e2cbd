/*
 * Callbacks for a download task's start, progress, finish, cancel and error, each given an int id
 * and the task entity.
 */
package unnamed;

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

public interface DownloadListener {
   void onStart(int id, DownloadTaskEntity task);

   void onError(int id, DownloadTaskEntity task, Exception error);

   void onProgress(int id, DownloadTaskEntity task, int progress);

   void onFinish(int id, DownloadTaskEntity task);

   void onCancel(int id, DownloadTaskEntity task);
}
