package com.velveza.library.login;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Keeps the NAS session alive: before a request, renews the session (login.cgi act=revive) when the
 * last renewal is older than REVIVE_INTERVAL_MS. The renewal runs on its own thread.
 */
public class ReviveTool {

	public static final long REVIVE_INTERVAL_MS = 60 * 1000;

	private static ReviveTool instance;
	private long lastRevive;

	public static synchronized ReviveTool getInstance() {
		if (instance == null) {
			instance = new ReviveTool();
		}
		return instance;
	}

	public void launchRevive(Context context, final String ipUrl) {
		final String sid = User.sid;
		long now = System.currentTimeMillis();
		if (sid == null || ipUrl == null || ipUrl.isEmpty() || now - lastRevive < REVIVE_INTERVAL_MS) {
			return;
		}
		lastRevive = now;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(ipUrl + "/portal/apis/login.cgi").openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(("act=" + Define.actType.revive.name() + "&sid=" + URLEncoder.encode(sid, "UTF-8")).getBytes("UTF-8"));
					out.close();
					conn.getResponseCode();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
