/*
 * Turns the firmware screen's live values into screen calls. Kind 0 receives an error code. Any
 * other kind receives a ListResult: on success, its entity goes to onLoggedIn; otherwise its code
 * is shown as an error.
 */
package unnamed;

import com.velveza.aimusics.nasstatus.ui.NasFirmwareUpdateActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The firmware screen's observers: 0 the error code of a failed update, 1 the login made after
 * the update (a ListResult).
 */
public final class UpdateObserver implements Function1 {
    public final NasFirmwareUpdateActivity activity;
    public final int kind;

    public UpdateObserver(NasFirmwareUpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 0) {
            // RetryAction kind 17 is used for an update error here, and kind 16 for a login error
            // below.
            activity.showError((Integer) value, new RetryAction(17, activity));
            return Unit.INSTANCE;
        }
        ListResult result = (ListResult) value;
        if (result.isSuccess()) {
            // The entity is two levels deep: the ListResult's data is a LoginData, whose own data
            // is the NasLoginInfoEntity.
            activity.onLoggedIn((NasLoginInfoEntity) ((LoginData) result.data).data);
        } else {
            activity.showError(result.code, new RetryAction(16, activity));
        }
        return Unit.INSTANCE;
    }
}
