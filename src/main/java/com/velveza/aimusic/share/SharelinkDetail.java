/*
 * Reads the ItemShare passed in the intent extra "mSharelink" and builds a vertical layout in code
 * holding the selectable link, the deadline, a copy button and a send button. Both buttons use the
 * link captured when the screen is created. The result is set to RESULT_OK as soon as the screen
 * opens, whatever the user does next.
 */
package com.velveza.aimusic.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.aimusic.beans.ItemShare;
import com.velveza.aimusics.R;

/**
 * Shows a created share link ("mSharelink") and its deadline, and copies or sends the link.
 */
public class SharelinkDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be present: without it share is null and the first getter call throws.
		final ItemShare share = (ItemShare) getIntent().getSerializableExtra("mSharelink");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView link = new TextView(this);
		link.setText(share.getUrl());
		link.setTextIsSelectable(true);
		TextView deadline = new TextView(this);
		deadline.setText(share.getDeadline());
		Button copy = new Button(this);
		copy.setText(android.R.string.copy);
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// Replaces the current clip on the system clipboard with the link as plain text
				// labelled "link".
				cm.setPrimaryClip(ClipData.newPlainText("link", share.getUrl()));
			}
		});
		Button send = new Button(this);
		send.setText(R.string.SHARE);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, share.getUrl());
				// The chooser, shown without a title, lists every app that accepts plain text.
				startActivity(Intent.createChooser(intent, null));
			}
		});
		layout.addView(link);
		layout.addView(deadline);
		layout.addView(copy);
		layout.addView(send);
		setContentView(layout);
		setResult(RESULT_OK);
	}
}
