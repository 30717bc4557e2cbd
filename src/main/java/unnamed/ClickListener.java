package unnamed;

import android.view.View;

import com.velveza.aimusics.introduction.IntroductionActivity;

/** Click listeners of the app's screens; kind picks the screen target is. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                // The introduction's start (or close) button: the next page, or the end of the
                // introduction on the last one.
                IntroductionActivity activity = (IntroductionActivity) target;
                int page = activity.viewPager.getCurrentItem();
                if (page < activity.adapter.getItemCount() - 1) {
                    activity.viewPager.setCurrentItem(page + 1);
                } else {
                    activity.finish();
                }
                return;
            }
            case 10:
            case 11: {
                // The firmware-update and reboot screens' button: log in to the NAS now.
                ActivityClickListener.loginAgain((com.velveza.aimusics.nasstatus.ui.BaseNasStatusActivity) target);
                return;
            }
            default:
                return;
        }
    }
}
