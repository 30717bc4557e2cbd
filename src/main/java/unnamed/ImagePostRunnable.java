package unnamed;

import android.widget.ImageView;

import com.velveza.aimusics.R;

/** Posted on the flipping icon (kind 2): it shows the open lock, the app being unlocked. */
public final class ImagePostRunnable implements Runnable {
    public final ImageView view;
    public final int kind;

    public ImagePostRunnable(ImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setImageResource(R.drawable.ic_unlock);
    }
}
