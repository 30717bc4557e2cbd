package unnamed;

import android.widget.ImageView;

import com.velveza.aimusics.R;

/** Posted on the flipping icon (kind 0): it shows the open lock, the passcode now being removed. */
public final class ViewRunnable implements Runnable {
    public final ImageView view;
    public final int kind;

    public ViewRunnable(ImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setImageResource(R.drawable.ic_unlock);
    }
}
