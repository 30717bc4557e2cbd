package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.velveza.aimusics.introduction.IntroductionActivity;

/** Back on the introduction (kind 3): turns to the previous page, and closes it from the first. */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(int kind, Object target) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        IntroductionActivity activity = (IntroductionActivity) target;
        int page = activity.viewPager.getCurrentItem();
        if (page > 0) {
            activity.viewPager.setCurrentItem(page - 1);
        } else {
            activity.finish();
        }
    }
}
