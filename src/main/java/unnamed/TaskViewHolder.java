package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

/** A row of the task monitor (item_tasks): the views DownloadAdapter binds a download task to. */
public final class TaskViewHolder extends RecyclerView.ViewHolder {
    public ImageView artwork;
    public ImageView artworkBackground;
    public ImageView infoIcon;
    public ImageView reworkButton;
    public ImageView removeButton;
    public TextView title;
    public TextView file;
    public TextView explain;
    public ProgressBar progress;
    public Group infoGroup;

    public TaskViewHolder(View itemView) {
        super(itemView);
    }
}
