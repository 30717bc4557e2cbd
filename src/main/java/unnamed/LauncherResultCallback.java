package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;

/**
 * R8 lambda group of the login screen's result callbacks. 0: the server list closed; the server
 * picked there fills the login form. 1: the permission screen closed; nothing follows.
 */
public final class LauncherResultCallback implements ActivityResultCallback<ActivityResult> {
    public final LoginFragment fragment;
    public final int kind;

    public LauncherResultCallback(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 0 && result.getResultCode() == -1) {
            NasLoginInfoEntity picked = Continuations.selectedEntity;
            Continuations.selectedEntity = null;
            if (picked != null && fragment.mViewModel != null && fragment.mViewBinding != null) {
                fragment.mViewModel.loginInfo = picked;
                ((LoginView) fragment.mViewBinding.second).setLoginInfo(picked);
            }
        }
    }
}
