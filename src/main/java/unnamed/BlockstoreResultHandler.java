package unnamed;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer of MainActivity's Block Store check in onStart: TRUE when a login of this app was
 * backed up (the login screen restores it), FALSE when none was or Play services are missing. On
 * the first start of the screen the NAS tab shows (the library when logged in, else the login) and
 * the saved logins are loaded (initializeDatabaseAsync).
 */
public final class BlockstoreResultHandler implements Function1<Object, Unit> {
    public final MainActivity activity;
    public final int kind;

    public BlockstoreResultHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object hasBackup) {
        if (activity.currentFragment == null && !activity.isFinishing()) {
            activity.bottomNavigation.setSelectedItemId(R.id.main_nav_nas);
            activity.initializeDatabaseAsync();
        }
        return Unit.INSTANCE;
    }
}
