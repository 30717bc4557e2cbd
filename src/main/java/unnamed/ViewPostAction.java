package unnamed;

import android.widget.ImageView;

import com.velveza.aimusics.R;

/** Posted on the flipping icon (kind 1): it shows the closed lock, the passcode now being set. */
public final class ViewPostAction implements Runnable {
    public final ImageView view;
    public final int kind;

    public ViewPostAction(ImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setImageResource(R.drawable.ic_lock);
    }
}
