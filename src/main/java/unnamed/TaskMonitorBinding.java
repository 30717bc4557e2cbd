package unnamed;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aimusics.R;

/** View binding of the task monitor (layout activity_task_monitor): its list goes in main_frame. */
public final class TaskMonitorBinding {
    public final ConstraintLayout rootView;

    public TaskMonitorBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static TaskMonitorBinding inflate(LayoutInflater inflater) {
        return new TaskMonitorBinding((ConstraintLayout) inflater.inflate(R.layout.activity_task_monitor, null, false));
    }
}
