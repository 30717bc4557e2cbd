package com.velveza.library.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.widget.Toast;

import com.velveza.ui.login.DefineLogin;
import com.velveza.ui.login.ParamHolder;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

/**
 * Signs in to a NAS (portal/apis/login.cgi act=login) and keeps the saved servers.
 * A successful login fills User and WebServer, saves the server (password encoded), sets
 * ParamHolder.mAiFotoSelServer and tells the app through the "aifoto_login" broadcast
 * (action aimusic_login, requestCode DefineLogin.AIMUSIC_LOGIN_REQUEST_CODE, the server).
 */
public class LoginTool {

	public static final String LOGIN_CGI = "/portal/apis/login.cgi";

	/** "1" when the signed-in account is in the NAS's administrators group. */
	public static String config_isAdminGroup = "0";
	/** The NAS music app's version, e.g. "2.3.0.r100". */
	public static String mNasAppVersion = "0";

	private Context context;

	public LoginTool(Context context) {
		this.context = context;
	}

	/** True when every part of the NAS's version is at least the least version's (compared in order). */
	public static boolean isNasAppVersionValid(String[] nasVersion, String[] leastVersion) {
		for (int i = 0; i < leastVersion.length; i++) {
			int nas = i < nasVersion.length ? parse(nasVersion[i]) : 0;
			int least = parse(leastVersion[i]);
			if (nas != least) {
				return nas > least;
			}
		}
		return true;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String ENCODE_PW(String password) {
		return Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
	}

	public String DECODE_PW(String password) {
		return new String(Base64.decode(password, Base64.NO_WRAP));
	}

	/** Signs in with the server in the background and tells the app (see the class comment). */
	public void parallelLogin(Context context, Server server, Class<?> targetClass, String appName, String notify) {
		runLoginTask(context, Define.loginAct.GENERAL,
				context instanceof Activity ? new ProgressDialog(context) : null, server, false, targetClass, appName, notify);
	}

	/**
	 * Signs in with the server in the background. With finishActivity, an Activity context returns
	 * RESULT_OK with the server and finishes once signed in.
	 */
	public void runLoginTask(final Context context, Define.loginAct act, final ProgressDialog dialog, final Server server,
			final boolean finishActivity, Class<?> targetClass, String appName, String notify) {
		ParamHolder.setTargetClass(targetClass);
		new AbstractAsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				if (dialog != null) {
					dialog.setMessage("...");
					dialog.setCancelable(false);
					dialog.show();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				return login(server);
			}

			@Override
			protected void onPostExecute(String error) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (error != null) {
					Toast.makeText(context, error, Toast.LENGTH_LONG).show();
					return;
				}
				ParamHolder.mAiFotoSelServer = server;
				Intent intent = new Intent("aifoto_login");
				intent.putExtra("action", "aimusic_login");
				intent.putExtra("requestCode", DefineLogin.AIMUSIC_LOGIN_REQUEST_CODE);
				intent.putExtra("server", server);
				context.sendBroadcast(intent);
				if (finishActivity && context instanceof Activity) {
					((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra("server", server));
					((Activity) context).finish();
				}
			}
		}.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Signs in; returns null when signed in, else the error to show. Runs on a background thread. */
	public String login(Server server) {
		Set<String> urls = new LinkedHashSet<String>();
		urls.add(server.getUrl());
		for (String ip : server.getIpArray()) {
			Server other = new Server();
			other.setName(ip);
			other.setPort(server.getPort());
			other.setForceSSL(server.getForceSSL());
			urls.add(other.getUrl());
		}
		String error = "No connection to " + server.getName();
		for (String url : urls) {
			try {
				JSONObject json = new JSONObject(post(url + LOGIN_CGI, "act=" + Define.actType.login.name()
						+ "&account=" + URLEncoder.encode(server.getAccount(), "UTF-8")
						+ "&password=" + URLEncoder.encode(server.getPassword(), "UTF-8")));
				if (!json.optBoolean("success")) {
					return json.optInt("error_code") + " " + json.optString("error_msg");
				}
				User.sid = json.getString("sid");
				User.account = json.optString("account", server.getAccount());
				User.hostId = json.optString("host_id");
				config_isAdminGroup = json.optString("is_admin_group", "0");
				mNasAppVersion = json.optString("app_version", "0");
				WebServer.setIpUrl(url);
				BasicClientCookie cookie = new BasicClientCookie("sid", User.sid);
				cookie.setDomain(new URL(url).getHost());
				cookie.setPath("/");
				WebServer.cookie = cookie;
				server.setMacAddr(User.hostId);
				if (server.getServerName() == null || server.getServerName().isEmpty()) {
					server.setServerName(json.optString("hostname"));
				}
				server.setNotifySwitch("1"); // the login signed in with last is signed in again at the next start
				saveServer(server);
				context.getSharedPreferences("AUTO_SIGNIN_PREF", 0).edit().putString("hostId", User.hostId).commit();
				return null;
			} catch (Exception e) {
				error = e.getMessage();
			}
		}
		return error;
	}

	/** Ends the session at the NAS (in the background). */
	public void doLogout(Context context, final String sid) {
		final String url = WebServer.getIpUrl();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					post(url + LOGIN_CGI, "act=" + Define.actType.logout.name() + "&sid=" + URLEncoder.encode(sid, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		User.sid = null;
	}

	static String post(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(null, new TrustManager[] { new VelvezaX509TrustManager(null) }, new SecureRandom());
			((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
			((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			});
		}
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try {
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					bytes.write(buf, 0, n);
				}
			}
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/* Saved servers ---------- */

	private static final String TABLE = "server";
	private static final String[] COLUMNS = { "mac", "account", "password", "name", "port", "ssl", "server_name", "descri",
			"login_type", "show", "notify" };

	private SQLiteDatabase db() {
		return new SQLiteOpenHelper(context, "velveza_login.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (mac TEXT, account TEXT, password TEXT, name TEXT, port TEXT, ssl TEXT,"
						+ " server_name TEXT, descri TEXT, login_type TEXT, show TEXT, notify TEXT, PRIMARY KEY (mac, account))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	private void saveServer(Server server) {
		ContentValues values = new ContentValues();
		values.put("mac", server.getMacAddr());
		values.put("account", server.getAccount());
		values.put("password", ENCODE_PW(server.getPassword()));
		values.put("name", server.getName());
		values.put("port", server.getPort());
		values.put("ssl", server.getForceSSL());
		values.put("server_name", server.getServerName());
		values.put("descri", server.getDescri());
		values.put("login_type", server.getLoginType());
		values.put("show", server.getShow());
		values.put("notify", server.getNotifySwitch());
		SQLiteDatabase db = db();
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	private ArrayList<Server> query(String selection, String[] args) {
		ArrayList<Server> list = new ArrayList<Server>();
		SQLiteDatabase db = db();
		Cursor c = db.query(TABLE, COLUMNS, selection, args, null, null, "rowid");
		while (c.moveToNext()) {
			Server s = new Server();
			s.setMacAddr(c.getString(0));
			s.setAccount(c.getString(1));
			s.setPassword(c.getString(2));
			s.setName(c.getString(3));
			s.setPort(c.getString(4));
			s.setForceSSL(c.getString(5));
			s.setServerName(c.getString(6));
			s.setDescri(c.getString(7));
			s.setLoginType(c.getString(8));
			s.setShow(c.getString(9));
			s.setNotifySwitch(c.getString(10));
			list.add(s);
		}
		c.close();
		db.close();
		return list;
	}

	/** The saved servers, one entry per NAS: the account signed in with last (saved last); passwords encoded. */
	public ArrayList<Server> readTable() {
		Map<String, Server> byNas = new LinkedHashMap<String, Server>();
		for (Server s : query(null, null)) {
			byNas.put(s.getMacAddr(), s);
		}
		return new ArrayList<Server>(byNas.values());
	}

	/** The saved accounts of one NAS; passwords encoded. */
	public ArrayList<Server> readAccounts(String hostId) {
		return query("mac = ?", new String[] { hostId });
	}

	/**
	 * Opens the saved-server table of the given package, creating it on the first start. The servers are
	 * kept in this package's own database, so there is nothing to copy.
	 */
	public void importServerDatabase(String packageName) {
		db().close();
	}
}
