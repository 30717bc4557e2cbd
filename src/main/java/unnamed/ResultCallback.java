package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;
import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;

/**
 * R8 lambda group of MainActivity (kind = the lambda):
 * 0 the one-time move of the downloaded songs is over: the older version's database joins the
 * library, which is read again from the device;
 * 1 the saved logins are loaded (after initializeDatabaseAsync): the NAS tab shows if nothing does;
 * 3 the bottom navigation: the NAS tab shows the library when logged in, else the login; the
 * device tab shows the downloaded songs and checks the storage permission (kind 4);
 * 4, 8 the storage permission checked (device tab, requestRequiredPermissions): granted goes on
 * (8: the one-time move), else the user is told why it is needed (kind 6);
 * 6 the answer to the explanation or the system's request: granted goes on; denied for good (asked
 * before, no explanation allowed any more) offers the system settings (kind 7); else the loading
 * stops;
 * 7 the answer after the settings: granted goes on, else the loading stops;
 * 5 carries the activity to initializeDatabaseAsync's end (DispatchRunnable2 11).
 */
public final class ResultCallback implements MigrationCallback, PermissionCallback, NavigationBarView.OnItemSelectedListener, LoginSyncCallback {
    public final MainActivity activity;
    public final int kind;

    public ResultCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDone() {
        activity.permissionRequester.request(activity.getApplicationContext());
        if (activity.viewModel != null) {
            activity.viewModel.syncAudioInfo(activity, true);
        }
    }

    /** The no-argument callbacks (kind 1). */
    public void onResult() {
        if (kind == 1 && activity.currentFragment == null && !activity.isFinishing()) {
            activity.bottomNavigation.setSelectedItemId(R.id.main_nav_nas);
        }
    }

    /** Kind 1 when the saved logins are synced (ListenerAdapter.startActionTask, DispatchRunnable2 14). */
    @Override
    public void invoke() {
        onResult();
    }

    public void onComplete() {
        onResult();
    }

    public void handle() {
        onResult();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int itemOrder = menuItem.getOrder();
        if (itemOrder == 0) {
            AppConfig.instance.reload();
        }
        if (itemOrder == 0 && AppConfig.isLoggedIn()) {
            AiMusicApplication.initialized = true;
            activity.showFragment(activity.libraryFragment);
        } else if (itemOrder == 1) {
            AiMusicApplication.initialized = false;
            activity.showFragment(activity.nasFragment);
            activity.checkPermissions(AiMusicApplication.getStoragePermissions(), new ResultCallback(activity, 4));
        } else {
            AiMusicApplication.initialized = false;
            activity.showFragment(activity.loginFragment);
        }
        return true;
    }

    @Override
    public void onPermissionResult(int result) {
        if (result == 0) {
            if (kind == 8) {
                activity.showUpdateMessageIfNeeded();
            } else if (kind != 4) {
                if (activity.currentFragment instanceof SongListFragment songListFragment) {
                    songListFragment.bindViewModel(false);
                }
                activity.showUpdateMessageIfNeeded();
            }
            return;
        }
        if (kind == 4 || kind == 8) {
            activity.showPermissionRationale(new ResultCallback(activity, 6));
            return;
        }
        if (kind == 6 && isDeniedForGood()) {
            activity.showSettingsRationale(new ResultCallback(activity, 7));
            return;
        }
        if (activity.currentFragment instanceof SongListFragment songListFragment) {
            songListFragment.hideLoading();
        }
    }

    private boolean isDeniedForGood() {
        PermissionPrefs.helper.initialize(activity.getApplicationContext());
        for (String permission : AiMusicApplication.getStoragePermissions()) {
            if (PermissionPrefs.hasRequestPermissionHistory(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
