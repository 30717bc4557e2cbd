package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * The task monitor's list (TasksFragment): the download tasks of a status, read on a worker thread
 * (TaskRunnable 24) into liveData.
 */
public final class ServerListHolder extends AndroidViewModel {
    public MutableLiveData liveData;

    public ServerListHolder(Application application) {
        super(application);
    }

    public Application application() {
        return getApplication();
    }

    public void loadTasks(String status) {
        HandlerThread thread = new HandlerThread("getDownloadTaskList");
        thread.start();
        new Handler(thread.getLooper()).post(new TaskRunnable(this, status, thread, 24));
    }

    public void stopThread(HandlerThread thread) {
        thread.quit();
        thread.interrupt();
    }
}
