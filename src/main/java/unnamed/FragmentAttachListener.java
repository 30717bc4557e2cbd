package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.velveza.aimusics.MainActivity;

/**
 * A screen pushed on MainActivity's main_fragment (SongListFragment.replaceFragment) becomes the
 * current one, and the mini player's insets follow (the bottom navigation is hidden there).
 */
public final class FragmentAttachListener implements FragmentOnAttachListener {
    public final MainActivity activity;

    public FragmentAttachListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        if (fragment instanceof MainControllerFragment || fragment == activity.currentFragment) {
            return;
        }
        activity.currentFragment = fragment;
        activity.applyPlayerInsets();
    }
}
