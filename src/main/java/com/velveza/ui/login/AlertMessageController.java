package com.velveza.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;


/**
 * Confirmation dialogs of the company's apps.
 */
public class AlertMessageController {

	private final Context context;

	public AlertMessageController(Context context) {
		this.context = context;
	}

	/** Asks whether to leave the app with this message; yes finishes the activity. */
	public void showLeaveAppConfirmDialog(String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}).setNegativeButton(android.R.string.no, null).show();
	}
}
