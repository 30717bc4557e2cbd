/*
 * Only afterTextChanged does anything, so the field is checked again after every edit, including
 * pastes and deletions.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

/** The rename dialog's name field: typing clears its error; Confirm is enabled only for a name that is not blank. */
public final class RenameInputWatcher implements TextWatcher {
    public final PlaylistListFragment fragment;
    public final TextInputLayout layout;
    public final AlertDialog dialog;

    public RenameInputWatcher(PlaylistListFragment fragment, TextInputLayout layout, AlertDialog dialog) {
        this.fragment = fragment;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the error on each edit removes the message left from the last attempt as soon
        // as the user types.
        layout.setError(null);
        // trim makes a name made only of spaces count as blank, so "  " disables Confirm.
        // getButton returns null until the dialog is shown, so this watcher must only see edits
        // made after show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.toString().trim().length() > 0);
    }
}
