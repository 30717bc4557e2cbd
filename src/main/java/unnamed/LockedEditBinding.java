/*
 * Finds the passcode screen's views once, so callers reach them through fields instead of calling
 * findViewById again. The constructor looks up the toolbar directly under root, then hands each of
 * three container views to a nested holder that searches only inside that container. inflate
 * builds the layout unattached and passes its root in. LockedVerifyBinding wraps an instance of
 * this class and regroups its dots and header views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aimusics.R;

/**
 * View binding of the passcode screens (layout activity_passcode): a toolbar, the header (lock
 * icon and prompt), the four indicator dots and the keypad.
 */
public final class LockedEditBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final Header header;
    public final Indicator indicator;
    public final Keypad keypad;

    public static final class Header {
        public final ImageView lockIcon;
        public final TextView promptText;

        Header(View view) {
            lockIcon = view.findViewById(R.id.lock_icon);
            promptText = view.findViewById(R.id.prompt_text);
        }
    }

    public static final class Indicator {
        public final ImageView dot1, dot2, dot3, dot4;

        Indicator(View view) {
            dot1 = view.findViewById(R.id.dot_1);
            dot2 = view.findViewById(R.id.dot_2);
            dot3 = view.findViewById(R.id.dot_3);
            dot4 = view.findViewById(R.id.dot_4);
        }
    }

    public static final class Keypad {
        public final TextView digitKey1, digitKey2, digitKey3, digitKey4, digitKey5, digitKey6, digitKey7, digitKey8, digitKey9, digitKey10, deleteKey;

        Keypad(View view) {
            digitKey1 = view.findViewById(R.id.digit_key_1);
            digitKey2 = view.findViewById(R.id.digit_key_2);
            digitKey3 = view.findViewById(R.id.digit_key_3);
            digitKey4 = view.findViewById(R.id.digit_key_4);
            digitKey5 = view.findViewById(R.id.digit_key_5);
            digitKey6 = view.findViewById(R.id.digit_key_6);
            digitKey7 = view.findViewById(R.id.digit_key_7);
            digitKey8 = view.findViewById(R.id.digit_key_8);
            digitKey9 = view.findViewById(R.id.digit_key_9);
            digitKey10 = view.findViewById(R.id.digit_key_10);
            deleteKey = view.findViewById(R.id.delete_key);
        }
    }

    /**
     * A missing header, indicator or keypad container makes findViewById return null, and the
     * nested constructor then throws NullPointerException on it; a missing leaf id only leaves
     * that field null.
     */
    public LockedEditBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        header = new Header(root.findViewById(R.id.header));
        indicator = new Indicator(root.findViewById(R.id.indicator));
        keypad = new Keypad(root.findViewById(R.id.keypad));
    }

    public static LockedEditBinding inflate(LayoutInflater inflater) {
        // The null parent with attachToRoot false leaves the view detached, so the caller must set
        // root as content itself; the cast throws ClassCastException unless the layout's top
        // element is a LinearLayout.
        return new LockedEditBinding((LinearLayout) inflater.inflate(R.layout.activity_passcode, null, false));
    }
}
