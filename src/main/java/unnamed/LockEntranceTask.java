package unnamed;

import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

/** A task run by LockEntranceManager; kind 1 shows the lock's state on the passcode settings. */
public final class LockEntranceTask implements Runnable {
    public final LockEntranceManager manager;
    public final LockedSettingActivity activity;
    public final int kind;

    public LockEntranceTask(LockEntranceManager manager, LockedSettingActivity activity, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.showLockState(manager.isLockEntranceEnabled(), manager.isBiometricEnabled());
    }
}
