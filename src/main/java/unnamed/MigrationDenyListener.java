package unnamed;

import android.content.DialogInterface;

/** Deny on the question of the one-time move: the songs stay where they are. */
public final class MigrationDenyListener implements DialogInterface.OnClickListener {
    public final ScopeConfig migrator;
    public final MigrationCallback callback;
    public final int kind;

    public MigrationDenyListener(ScopeConfig migrator, MigrationCallback callback, int kind) {
        this.migrator = migrator;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onDone();
    }
}
