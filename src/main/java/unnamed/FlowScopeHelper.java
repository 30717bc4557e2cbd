package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The login library's helpers that the login screens call under this name: the saved-login
 * notifier (getInstance, getAdapter) and the copy a login may work on.
 */
public final class FlowScopeHelper {
    private FlowScopeHelper() {
    }

    /** Makes sure the saved-login notifier exists before a screen registers with it. */
    public static void prepare() {
        LoginInfoMerger.getInstance();
    }

    public static LoginInfoMerger getInstance() {
        return LoginInfoMerger.getInstance();
    }

    public static LoginInfoMerger getAdapter() {
        return LoginInfoMerger.getInstance();
    }

    /** A copy of the entity, so that a login leaves the caller's entity as it was. */
    public static NasLoginInfoEntity transformEntity(NasLoginInfoEntity entity) {
        return entity.clone();
    }
}
