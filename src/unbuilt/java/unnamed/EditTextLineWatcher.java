/*
 * Text watcher tied to a TextInputLayout and its EditText. After each edit it calls the layout's
 * u, then n and v when the t and B flags are set. It then compares the EditText's line count with
 * the last one seen and, when the count has dropped, sets the field's minimum height back to the
 * layout's C0 value.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

public final class EditTextLineWatcher implements TextWatcher {

    public final TextInputLayout inputLayout;
    public final EditText editText;
    public int lastLineCount;

    public EditTextLineWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.inputLayout = textInputLayout;
        this.editText = editText;
        // Seeds the comparison with the line count at construction, so the first edit is measured
        // against it.
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.inputLayout;
        textInputLayout.u(!textInputLayout.J0, false);
        if (textInputLayout.t) {
            textInputLayout.n(editable);
        }
        if (textInputLayout.B) {
            textInputLayout.v(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int previousLineCount = this.lastLineCount;
        // Example: from 3 lines to 2, the minimum height is set to C0 and 2 is stored; from 2 to
        // 3, only 3 is stored.
        if (lineCount != previousLineCount) {
            if (lineCount < previousLineCount) {
                WeakHashMap map = ViewCompat.a;
                int minimumHeight = editText.getMinimumHeight();
                int targetHeight = textInputLayout.C0;
                // Skips the setter when the height already matches, avoiding a needless layout
                // request.
                if (minimumHeight != targetHeight) {
                    editText.setMinimumHeight(targetHeight);
                }
            }
            this.lastLineCount = lineCount;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n1, int n2) { }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n1, int n2) { }
}
