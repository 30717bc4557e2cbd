/*
 * Reads, writes and compares one accessibility property on a View, chosen by mode: 0 is
 * screen-reader focusable, 1 is the pane title, 2 is the state description, and any other value is
 * the heading flag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter extends AccessibilityViewProperty {
    public final int mode;

    /**
     * tagKey, valueType, contentChangeType and minSdk are inherited fields filled here after the
     * super call; mode alone decides which property the three overrides touch.
     */
    public ViewPropertyAdapter(int tagKey, Class type, int contentChangeType, int minSdk, int mode) {
        super(0);
        this.mode = mode;
        this.tagKey = tagKey;
        this.valueType = type;
        this.contentChangeType = contentChangeType;
        this.minSdk = minSdk;
    }

    @Override
    public final Object getValue(View view) {
        switch (this.mode) {
            case 0:
                return AccessibilityApi28.isScreenReaderFocusable(view);
            case 1:
                return AccessibilityApi28.getAccessibilityPaneTitle(view);
            case 2:
                return AccessibilityApi30.getStateDescription(view);
            default:
                return AccessibilityApi28.isAccessibilityHeading(view);
        }
    }

    @Override
    public final void setValue(View view, Object value) {
        // The value is cast to Boolean for the flag modes and to CharSequence for the text modes,
        // so a value of the wrong type throws ClassCastException.
        switch (this.mode) {
            case 0:
                AccessibilityApi28.setScreenReaderFocusable(view, (Boolean) value);
                break;
            case 1:
                AccessibilityApi28.setAccessibilityPaneTitle(view, (CharSequence) value);
                break;
            case 2:
                AccessibilityApi30.setStateDescription(view, (CharSequence) value);
                break;
            default:
                AccessibilityApi28.setAccessibilityHeading(view, (Boolean) value);
                break;
        }
    }

    @Override
    public final boolean isValueChanged(Object oldValue, Object newValue) {
        boolean equal;
        switch (this.mode) {
            case 0: {
                // For flag modes null counts as false, so a change from null to false is not a
                // change, while a change from null to true is.
                Boolean oldFlag = (Boolean) oldValue;
                Boolean newFlag = (Boolean) newValue;
                return !(((oldFlag != null) && (oldFlag)) == ((newFlag != null) && (newFlag)));
            }
            case 1:
                // TextUtils.equals counts two nulls as equal and compares text by content, so a
                // different CharSequence object holding the same characters is not a change.
                equal = TextUtils.equals((CharSequence)oldValue, (CharSequence)newValue);
                break;
            case 2:
                equal = TextUtils.equals((CharSequence)oldValue, (CharSequence)newValue);
                break;
            default: {
                Boolean oldFlag = (Boolean) oldValue;
                Boolean newFlag = (Boolean) newValue;
                return !(((oldFlag != null) && (oldFlag)) == ((newFlag != null) && (newFlag)));
            }
        }
        return !equal;
    }
}
