package unnamed;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/** The login screen's way back to MainActivity (LoginFragment.navigator): a login shows the NAS library. */
public class BaseActivityHelper {
    public final MainActivity mainActivity;

    public BaseActivityHelper(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onLoginSuccess(NasLoginInfoEntity loginInfo) {
        if (mainActivity.currentFragment == mainActivity.loginFragment) {
            AiMusicApplication.initialized = true;
            mainActivity.showFragment(mainActivity.libraryFragment);
        }
    }
}
