package unnamed;

import java.util.ArrayList;

/**
 * R8-merged holder. getInstance(): the app's open activities, oldest first (RoleLifecycleCallbacks
 * keeps target up to date), so that a logout can close every screen above the main one.
 * Kind 21: the failure handler of a NAS list's view model (target): a failed request's code and
 * message reach its screen as an ItemEvent in getSongs().
 */
public final class MultiRoleHandler implements ListCallback {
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

    @Override
    public void onResult(Object result) {
    }

    @Override
    public void onError(int code, String message) {
        ((AudioListViewModel) target).getSongs().postValue(new ItemEvent("list_songs", code, message));
    }
}
