package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listeners of the app's screens. Kind 0 pads the view by the system bars, so the
 * content stays clear of the status and navigation bars.
 */
public final class InsetsPadding implements OnApplyWindowInsetsListener {
    public final int kind;
    public final int flags;

    public InsetsPadding(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 1: {
                // MainActivity's content: clear of the status bar and the sides; the bottom is
                // left to the mini player and the bottom navigation.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, 0);
                return insets;
            }
            case 2: {
                // The mini player of a screen without the bottom navigation: clear of the
                // navigation bar.
                view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
                return insets;
            }
            case 29: {
                // The mini player above the bottom navigation, which keeps clear of the
                // navigation bar itself.
                view.setPadding(0, 0, 0, 0);
                return insets;
            }
            default: {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
        }
    }
}
