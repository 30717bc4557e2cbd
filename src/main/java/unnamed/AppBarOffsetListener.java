package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.velveza.aimusics.playqueue.PlayQueueActivity;

/**
 * kind 1: while the queue screen's header folds up, the song's large info fades out and the
 * toolbar's small cover, title and artist fade in.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;
    public final PlayQueueActivity activity;

    public AppBarOffsetListener(int kind, PlayQueueActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float folded = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        activity.songInfoLayout.setAlpha(1f - folded);
        activity.collapsedToolbarContent.setAlpha(folded);
    }
}
