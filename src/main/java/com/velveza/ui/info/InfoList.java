/*
 * Shows a single TextView, built in code, with the app's label and below it the versionName read
 * from the package manager.
 */
package com.velveza.ui.info;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's information: its name and version.
 */
public class InfoList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// Stays empty if the package lookup fails, leaving just the label.
		String version = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		text.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\n" + version);
		setContentView(text);
	}
}
