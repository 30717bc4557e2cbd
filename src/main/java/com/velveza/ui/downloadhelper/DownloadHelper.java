/*
 * A single helper, bound to the application context, runs at most one worker thread. The worker
 * keeps taking the first pending row from TaskDBHelper, downloads it and records the outcome with
 * updateDetail, and exits once that query comes back empty. Calling initDownload during a run only
 * sets restart, so the worker queries once more before exiting and rows queued meanwhile are still
 * taken. The static session id and server URL are read for each file.
 */
package com.velveza.ui.downloadhelper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.velveza.task.database.TaskDBHelper;
import com.velveza.task.define.TaskDefine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Downloads the queued files of the download tasks (TaskDBHelper), one at a time on its own thread:
 * each file's URL gets the session id appended, and the file is written to its target folder. A
 * failure is marked on the file and reported by the TaskDefine.DOWNLOAD_HELPER broadcast.
 */
public class DownloadHelper {

	private static DownloadHelper instance;
	private static String sessionId = "";
	private static String url = "";

	private final Context context;
	private Thread worker;
	private boolean restart;

	public static synchronized DownloadHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DownloadHelper(Context context) {
		this.context = context;
	}

	public static void setSessionId(String sid) {
		sessionId = sid;
	}

	public static void setUrl(String serverUrl) {
		url = serverUrl;
	}

	/** Starts downloading the queued files, unless a download is already running. */
	public synchronized void initDownload() {
		if (worker != null && worker.isAlive()) {
			restart = true;
			return;
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				TaskDBHelper db = TaskDBHelper.getInstance(context);
				while (true) {
					Cursor c = db.getPendingDetails();
					// Clearing worker under the lock initDownload takes means a call either sees
					// the live worker and sets restart, or finds null and starts a new thread.
					if (!c.moveToFirst()) {
						c.close();
						synchronized (DownloadHelper.this) {
							if (!restart) {
								worker = null;
								return;
							}
							restart = false;
						}
						continue;
					}
					// Columns 0 to 3 are taken as id, URL, file name and folder, and the cursor is
					// closed before the download so it is not held open meanwhile.
					long id = c.getLong(0);
					String fileUrl = c.getString(1);
					String name = c.getString(2);
					String folder = c.getString(3);
					c.close();
					try {
						download(fileUrl, new File(folder, name), db, id);
						db.updateDetail(id, "true", 100, null);
					} catch (Exception e) {
						// String.valueOf turns a null message into the text "null".
						db.updateDetail(id, "false", 0, String.valueOf(e.getMessage()));
						Intent intent = new Intent(TaskDefine.DOWNLOAD_HELPER);
						intent.putExtra(TaskDefine.ACTION, TaskDefine.DOWNLOAD_ERROR);
						intent.putExtra(TaskDefine.ERROR_MESSAGE, String.valueOf(e.getMessage()));
						intent.putExtra(TaskDefine.FILE_NAME, name);
						context.sendBroadcast(intent);
					}
				}
			}
		});
		worker.start();
	}

	private void download(String fileUrl, File target, TaskDBHelper db, long id) throws Exception {
		// A URL ending in "sid=" gets the encoded session id, e.g. a session "a b" gives
		// "sid=a+b". One not starting with "http" is taken as relative and prefixed with the
		// server URL.
		String full = fileUrl.endsWith("sid=") ? fileUrl + URLEncoder.encode(sessionId, "UTF-8") : fileUrl;
		if (!full.startsWith("http")) {
			full = url + full;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
		try {
			if (conn.getResponseCode() / 100 != 2) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			target.getParentFile().mkdirs();
			long total = conn.getContentLength();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
				byte[] buf = new byte[16384];
				long done = 0;
				int lastProgress = 0;
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					done += n;
					// With an unknown length (-1) progress stays 0. Otherwise a row is written
					// only every 10 points or more, e.g. 250 of 1000 bytes gives 25, and the next
					// write comes at 35 or more.
					int progress = total > 0 ? (int) (done * 100 / total) : 0;
					if (progress >= lastProgress + 10) {
						lastProgress = progress;
						db.updateDetail(id, "false", progress, null);
					}
				}
			}
		} finally {
			conn.disconnect();
		}
	}
}
