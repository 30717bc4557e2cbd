package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.locks.ReentrantLock;

/**
 * OK of a status screen's error dialog: frees the error lock and runs the screen's routine with
 * the kind (0 for the connection errors 9001 and 9002, 1 for the others).
 */
public final class ErrorButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Action routine;

    public ErrorButtonListener(int kind, Action routine) {
        this.kind = kind;
        this.routine = routine;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ReentrantLock lock = (ReentrantLock) ErrorLocks.lock.getValue();
        while (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
        dialog.dismiss();
        if (routine != null) {
            routine.onResult(kind);
        }
    }
}
