package com.velveza.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.library.R;

/**
 * The data-protection notice shown before the first start: agreeing stores GDPR/ShouldShow = false,
 * so it is not shown again, and returns to the launcher.
 */
public class GdprActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView notice = new TextView(this);
		notice.setText(R.string.gdpr_notice);
		Button agree = new Button(this);
		agree.setText(R.string.gdpr_agree);
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = getSharedPreferences("GDPR", MODE_PRIVATE).edit();
				editor.putBoolean("ShouldShow", false);
				editor.commit();
				setResult(RESULT_OK);
				finish();
			}
		});
		layout.addView(notice);
		layout.addView(agree);
		setContentView(layout);
	}
}
