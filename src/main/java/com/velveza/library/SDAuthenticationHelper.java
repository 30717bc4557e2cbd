package com.velveza.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.os.Environment;

import com.velveza.tool.UtilGetDocumentFile;

/**
 * Asks the user for access to removable storage: a path outside the primary storage needs a granted
 * folder tree that holds it; the dialog explains and opens the system's folder picker, whose answer
 * comes back to the activity with request code ACTION_DO_SAVED_ACTION.
 */
public class SDAuthenticationHelper {

	public static final int ACTION_DO_SAVED_ACTION = 4201;

	private Context context;

	public static synchronized SDAuthenticationHelper getInstance(Context context) {
		SDAuthenticationHelper helper = new SDAuthenticationHelper();
		helper.context = context;
		return helper;
	}

	public boolean isNeededToGetAuthorization(String path) {
		if (path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
			return false;
		}
		for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
			String root = UtilGetDocumentFile.getInstance().getFullPathFromTreeUri(context, permission.getUri());
			if (permission.isWritePermission() && (path.equals(root) || path.startsWith(root + "/"))) {
				return false;
			}
		}
		return true;
	}

	public void showInstructionAuthDialog(String path) {
		new AlertDialog.Builder(context).setTitle(R.string.auth_title)
				.setMessage(context.getString(R.string.auth_message, path))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (context instanceof Activity) {
							((Activity) context).startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
									ACTION_DO_SAVED_ACTION);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
