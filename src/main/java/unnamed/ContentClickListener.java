package unnamed;

import android.content.Intent;
import android.view.View;

import com.velveza.aimusics.playqueue.PlayQueueActivity;

/**
 * kind 3: a click on the mini player's song opens the play-queue screen, when the queue has songs.
 */
public final class ContentClickListener implements View.OnClickListener {
    public final int kind;
    public final MainControllerFragment fragment;

    public ContentClickListener(int kind, MainControllerFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PlayQueueManager.getInstance().items.size() > 0) {
            fragment.activity.startActivity(new Intent(fragment.activity, PlayQueueActivity.class));
        }
    }
}
