package org.wordpress.passcodelock;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the passcode-lock library (not served): turns the passcode on or changes it (the
 * current one is asked for first when one is set), or turns it off.
 */
public class PasscodePreferencesActivity extends Activity {
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final DefaultAppLock lock = AppLockManager.getInstance().getCurrentAppLock();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		final EditText current = field("Current passcode");
		final EditText next = field("New passcode");
		Button set = new Button(this);
		set.setText("Turn passcode on / change passcode");
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lock.isPasswordLocked() && !lock.verifyPassword(current.getText().toString())) {
					current.setError("Wrong passcode");
				} else if (next.getText().length() < 4) {
					next.setError("At least 4 digits");
				} else {
					lock.setPassword(next.getText().toString());
					finish();
				}
			}
		});
		Button off = new Button(this);
		off.setText("Turn passcode off");
		off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lock.isPasswordLocked() && !lock.verifyPassword(current.getText().toString())) {
					current.setError("Wrong passcode");
				} else {
					lock.setPassword(null);
					finish();
				}
			}
		});
		status.setText(lock.isPasswordLocked() ? "Passcode lock is on" : "Passcode lock is off");
		layout.addView(status);
		layout.addView(current);
		layout.addView(next);
		layout.addView(set);
		layout.addView(off);
		setContentView(layout);
	}

	private EditText field(String hint) {
		EditText e = new EditText(this);
		e.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		e.setHint(hint);
		return e;
	}
}
