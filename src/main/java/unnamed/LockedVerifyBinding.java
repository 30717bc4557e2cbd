package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * View binding of the passcode check (the layout of LockedEditBinding): the indicator dots, the
 * message (lock icon and prompt) and the icon that flips once the passcode is right.
 */
public final class LockedVerifyBinding {
    public final LockedEditBinding layout;
    public final Views indicatorBinding;
    public final Views messageBinding;
    public final Content content;

    public static final class Views {
        public final View firstView, secondView, thirdView, fourthView;

        Views(View first, View second, View third, View fourth) {
            firstView = first;
            secondView = second;
            thirdView = third;
            fourthView = fourth;
        }
    }

    public static final class Content {
        public final ImageView flipView;

        Content(ImageView flipView) {
            this.flipView = flipView;
        }
    }

    public LockedVerifyBinding(LockedEditBinding layout) {
        this.layout = layout;
        LockedEditBinding.Indicator dots = layout.indicator;
        indicatorBinding = new Views(dots.dot1, dots.dot2, dots.dot3, dots.dot4);
        messageBinding = new Views(null, layout.header.lockIcon, layout.header.promptText, null);
        content = new Content(layout.header.lockIcon);
    }

    public static LockedVerifyBinding inflate(LayoutInflater inflater) {
        return new LockedVerifyBinding(LockedEditBinding.inflate(inflater));
    }
}
