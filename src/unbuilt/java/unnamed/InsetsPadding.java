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
            default: {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
        }
    }
}
