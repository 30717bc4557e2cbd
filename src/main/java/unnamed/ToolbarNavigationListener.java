package unnamed;

import android.app.Activity;
import android.view.View;

/** Toolbar navigation (back arrow) of the help pages: closes the page. */
public final class ToolbarNavigationListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ToolbarNavigationListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
