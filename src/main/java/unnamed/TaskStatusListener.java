package unnamed;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

import java.util.List;

/**
 * The task monitor's list hears the downloads (kind 1): a task that starts, ends or fails, or a
 * queue that stops, reloads the list; the running task's percent shows on its row. As the
 * observer of the list's tasks it shows them.
 */
public final class TaskStatusListener implements DownloadListener, Observer {
    public final int kind;
    public final TasksFragment fragment;

    public TaskStatusListener(int kind, TasksFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private void reload() {
        if (fragment.viewModel != null) {
            fragment.viewModel.loadTasks(fragment.status);
        }
    }

    @Override
    public void onChanged(Object tasks) {
        fragment.tasks.clear();
        fragment.tasks.addAll((List) tasks);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateTitle();
        fragment.activity.invalidateOptionsMenu();
    }

    @Override
    public void onStart(int id, DownloadTaskEntity task) {
        reload();
    }

    @Override
    public void onError(int id, DownloadTaskEntity task, Exception error) {
        reload();
    }

    @Override
    public void onProgress(int id, DownloadTaskEntity task, int progress) {
        RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(0);
        fragment.adapter.updateProgress(holder, progress);
    }

    @Override
    public void onFinish(int id, DownloadTaskEntity task) {
        reload();
    }

    @Override
    public void onCancel(int id, DownloadTaskEntity task) {
        reload();
    }
}
