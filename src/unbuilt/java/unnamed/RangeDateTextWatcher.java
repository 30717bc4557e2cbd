/*
 * Handles results for one field of a date range. Mode 0 writes to the selector's m field and any
 * other mode writes to its n field. Both callbacks then call RangeDateSelector.a with both input
 * layouts and the listener.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class RangeDateTextWatcher extends com.google.android.material.datepicker.g {
    public final RangeDateSelector selector;
    public final TextInputLayout startInput;
    public final TextInputLayout endInput;
    public final SelectionChangeListener validator;
    public final int mode;

    /**
     * The first four arguments go to the superclass. The two later TextInputLayouts and the
     * listener are kept for the shared call in b and a.
     */
    public RangeDateTextWatcher(RangeDateSelector rangeDateSelector, String str2, SimpleDateFormat simpleDateFormat, TextInputLayout textInputLayout, CalendarConstraints calendarConstraints, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, SelectionChangeListener listener, int mode) {
        super(str2, simpleDateFormat, textInputLayout, calendarConstraints);
        this.mode = mode;
        this.selector = rangeDateSelector;
        this.startInput = textInputLayout2;
        this.endInput = textInputLayout3;
        this.validator = listener;
    }

    @Override
    public final void b(Long l) {
        // b writes the received Long into the field chosen by mode.
        switch(mode) {
            case 0:
                this.selector.m = l;
                RangeDateSelector.a(this.selector, this.startInput, this.endInput, this.validator);
                break;
            default:
                this.selector.n = l;
                RangeDateSelector.a(this.selector, this.startInput, this.endInput, this.validator);
                break;
        }
    }

    @Override
    public final void a() {
        // a sets that same field to null and then makes the same call, so both paths end the same
        // way.
        switch(mode){
            case 0:
                this.selector.m = null;
                RangeDateSelector.a(this.selector, this.startInput, this.endInput, this.validator);
                break;
            default:
                this.selector.n = null;
                RangeDateSelector.a(this.selector, this.startInput, this.endInput, this.validator);
                break;
        }
    }
}
