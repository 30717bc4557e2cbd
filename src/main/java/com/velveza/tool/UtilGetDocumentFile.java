package com.velveza.tool;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;

import java.io.File;

/**
 * Reaches files on removable storage through the Storage Access Framework: the folder tree the user
 * granted ("volume:path" tree URIs) stands for the path "/storage/volume/path".
 */
public class UtilGetDocumentFile {

	private static UtilGetDocumentFile instance;

	public static synchronized UtilGetDocumentFile getInstance() {
		if (instance == null) {
			instance = new UtilGetDocumentFile();
		}
		return instance;
	}

	/** The file-system path of a granted tree, e.g. "/storage/1234-ABCD/Music". */
	public String getFullPathFromTreeUri(Context context, Uri treeUri) {
		String[] parts = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
		String path = "/storage/" + parts[0];
		if (parts.length > 1 && !parts[1].isEmpty()) {
			path += "/" + parts[1];
		}
		return path;
	}

	/**
	 * The document for a file, through the granted tree that holds it; null when no granted tree
	 * holds it. With create, missing folders (and the file, as a folder when isDirectory) are made.
	 */
	public DocumentFile getDocumentFile(Context context, File file, boolean isDirectory, boolean create) {
		String path = file.getAbsolutePath();
		for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
			String root = getFullPathFromTreeUri(context, permission.getUri());
			if (!path.equals(root) && !path.startsWith(root + "/")) {
				continue;
			}
			DocumentFile doc = DocumentFile.fromTreeUri(context, permission.getUri());
			String rest = path.substring(root.length());
			String[] names = rest.isEmpty() ? new String[0] : rest.substring(1).split("/");
			for (int i = 0; i < names.length && doc != null; i++) {
				DocumentFile next = doc.findFile(names[i]);
				if (next == null && create) {
					boolean last = i == names.length - 1;
					next = last && !isDirectory ? doc.createFile("application/octet-stream", names[i]) : doc.createDirectory(names[i]);
				}
				doc = next;
			}
			return doc;
		}
		return null;
	}
}
