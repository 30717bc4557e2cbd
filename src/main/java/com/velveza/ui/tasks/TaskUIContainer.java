/*
 * A Handler made on the main thread runs refresh, which reads every detail row, replaces the
 * adapter's contents and posts itself again after 1000 ms. onResume starts this loop and onPause
 * removes it, so no query runs while the screen is paused.
 */
package com.velveza.ui.tasks;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velveza.task.database.TaskDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The task list: every downloaded or queued file with its state (done, its progress, or its error),
 * refreshed every second while shown.
 */
public class TaskUIContainer extends Activity {

	private final Handler handler = new Handler();
	private ArrayAdapter<String> adapter;

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			List<String> rows = new ArrayList<String>();
			Cursor c = TaskDBHelper.getInstance(TaskUIContainer.this).getDetails();
			while (c.moveToNext()) {
				// An error text in column 3 wins. Otherwise "true" in column 1 shows 100%, else
				// column 2's progress is shown, e.g. no error, "false" and 40 give "40%".
				String state = c.getString(3) != null ? c.getString(3)
						: "true".equals(c.getString(1)) ? "100%" : c.getString(2) + "%";
				rows.add(c.getString(0) + "  " + state);
			}
			c.close();
			adapter.clear();
			adapter.addAll(rows);
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		setContentView(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(refresh);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(refresh);
	}
}
