/*
 * Starts an AsyncResultTask for a listener, running it inline or handing it to the host's async
 * queue.
 */
package unnamed;

import android.content.Context;

public final class ListenerTask implements Task {
    /**
     * Only 0 selects task mode 0; every other value creates the task with mode 2.
     */
    public final int mode;
    public final ListenerAdapter host;
    public final Context context;
    public final ResultCallback listener;

    public ListenerTask(int mode, ResultCallback listener, ListenerAdapter host, Context context) {
        this.mode = mode;
        this.host = host;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0: {
                AsyncResultTask task = new AsyncResultTask(0, listener, host, context);
                // Without an application context the task runs right away
                if (context.getApplicationContext() == null) {
                    task.run();
                } else {
                    // Queued tasks are wrapped in a TaskWrapper with code 12 and passed with the
                    // context to host.queueAsyncTask.
                    host.queueAsyncTask(context, new TaskWrapper(12, task));
                }
                break;
            }
            default: {
                AsyncResultTask task = new AsyncResultTask(2, listener, host, context);
                // Same dispatch rule as mode 0: inline only when there is no application context.
                if (context.getApplicationContext() == null) {
                    task.run();
                } else {
                    host.queueAsyncTask(context, new TaskWrapper(12, task));
                }
                break;
            }
        }
    }
}
