package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The introduction's tabs (R8 lambda group, kind 22; its name ActivityFunction stands for other
 * classes elsewhere): plain dots, one per page, with no text.
 */
public final class IntroTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final Object target;

    public IntroTabStrategy(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
