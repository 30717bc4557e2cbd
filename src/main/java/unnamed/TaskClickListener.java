/*
 * Handles the two buttons of a task row. Kind 1 opens a confirmation dialog whose handler (kind 3)
 * gets the adapter and the clicked view. Any other kind puts the task back in the download
 * database, drops its row from the adapter's list, refreshes the fragment's title, and starts the
 * download controller again with the current transfer strategy.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;

import java.util.List;

/**
 * The buttons of a task monitor row (the row's holder and task are the view's tags): kind 0 puts a
 * failed task back in the download queue, kind 1 asks before removing the task.
 */
public final class TaskClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int kind;

    public TaskClickListener(DownloadAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The adapter's data field holds the Context used for strings, the dialog and the
        // database.
        Context context = (Context) adapter.data;
        DownloadTaskEntity task = (DownloadTaskEntity) view.getTag(R.id.task);
        if (kind == 1) {
            Dialogs.showConfirmDialog(context, context.getString(R.string.title_confirmation),
                    context.getString(R.string.tasks_explain_remove), new DialogClickHandler(3, adapter, view));
            return;
        }
        // If the tag is missing or the task is no longer listed, the click ends here and the
        // database stays untouched.
        int index = ((List) adapter.tasks).indexOf(task);
        if (task == null || index < 0) {
            return;
        }
        // Both arguments are passed as strings: the task's uId and the current time in epoch
        // milliseconds.
        FileAccessDatabase.getInstance(context).downloadTaskDao().requeue(String.valueOf(task.uId), String.valueOf(System.currentTimeMillis()));
        ((List) adapter.tasks).remove(index);
        // The row is removed from the list before notifyItemRemoved so the adapter's count matches
        // the RecyclerView. For example, removing index 2 of 5 leaves 4 rows.
        adapter.notifyItemRemoved(index);
        ((TasksFragment) ((TaskCallback) adapter.tvIcon).target).updateTitle();
        DownloadController.getInstance().start(context.getApplicationContext(), NasNetworkHelper.getInstance().getTransferStrategy());
    }
}
