package unnamed;

import android.app.Activity;
import android.app.ActivityManager;

import java.util.List;

/** Ends the app's other tasks, before a status screen starts MainActivity as the only task. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void clearTasks(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            if (task.getTaskInfo().taskId != activity.getTaskId()) {
                task.finishAndRemoveTask();
            }
        }
    }
}
