package unnamed;

import java.util.ArrayList;

/**
 * R8-merged holder. getInstance(): the app's open activities, oldest first (RoleLifecycleCallbacks
 * keeps target up to date), so that a logout can close every screen above the main one.
 */
public final class MultiRoleHandler {
    private static MultiRoleHandler instance;

    public final int kind;
    public final Object target;

    public MultiRoleHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static synchronized MultiRoleHandler getInstance() {
        if (instance == null) {
            instance = new MultiRoleHandler(0, new ArrayList());
        }
        return instance;
    }
}
