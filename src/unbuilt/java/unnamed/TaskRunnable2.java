/*
 * Runs a task target: kind 0 calls execute as it is, and any other kind sets forceRun to true
 * first, so that execute sees the flag.
 */
package unnamed;

public final class TaskRunnable2 implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.execute();
                return;
            default:
                TaskRunnableTarget target = this.owner;
                target.forceRun = true;
                target.execute();
                return;
        }
    }

    public TaskRunnable2(TaskRunnableTarget target, int i) {
        this.kind = i;
        this.owner = target;
    }

    public final TaskRunnableTarget owner;
    public final int kind;
}
