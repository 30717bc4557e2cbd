/*
 * The form and the saved-server list, both built in code, end in login(), which hands a Server to
 * LoginTool.runLoginTask together with the target class ParamHolder holds at the moment of the
 * tap. Saved servers come from LoginTool.readTable, and their passwords are decoded in place when
 * the list is built. A tapped saved server therefore carries a plain password, just as a server
 * built from the form does.
 */
package com.velveza.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velveza.library.R;
import com.velveza.library.login.BundleKey;
import com.velveza.library.login.Define;
import com.velveza.library.login.LoginTool;
import com.velveza.library.login.Server;

import java.util.ArrayList;

/**
 * The login screen: the saved servers (a tap signs in again) and a form for a new one (host, port,
 * HTTPS, account, password). Once signed in it returns RESULT_OK with the server (also in
 * ParamHolder.mAiFotoSelServer).
 */
public class ServerList extends Activity {

	private LoginTool mLoginTool;
	private ArrayList<Server> mServers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLoginTool = new LoginTool(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText host = field(R.string.login_host, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		final EditText port = field(R.string.login_port, InputType.TYPE_CLASS_NUMBER);
		final CheckBox ssl = new CheckBox(this);
		ssl.setText(R.string.login_https);
		final EditText account = field(R.string.login_account, InputType.TYPE_CLASS_TEXT);
		final EditText password = field(R.string.login_password, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button signIn = new Button(this);
		signIn.setText(R.string.login_sign_in);
		signIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Server server = new Server();
				// The trimmed host serves both as the name and as the shown label.
				server.setName(host.getText().toString().trim());
				server.setShow(server.getName());
				server.setPort(port.getText().toString().trim());
				// HTTPS is stored as the string "1" or "0".
				server.setForceSSL(ssl.isChecked() ? "1" : "0");
				server.setAccount(account.getText().toString().trim());
				// The password, unlike the other fields, is not trimmed, so surrounding spaces are
				// kept.
				server.setPassword(password.getText().toString());
				server.setLoginType(BundleKey.loginType.HOST.name());
				login(server);
			}
		});
		ListView list = new ListView(this);
		mServers = mLoginTool.readTable();
		ArrayList<String> names = new ArrayList<String>();
		for (Server s : mServers) {
			// A row reads "serverName (account@host)", and rows follow mServers' order so a tapped
			// position indexes it.
			names.add(s.getServerName() + " (" + s.getAccount() + "@" + s.getName() + ")");
			s.setPassword(mLoginTool.DECODE_PW(s.getPassword()));
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				login(mServers.get(position));
			}
		});
		layout.addView(host);
		layout.addView(port);
		layout.addView(ssl);
		layout.addView(account);
		layout.addView(password);
		layout.addView(signIn);
		layout.addView(list);
		setContentView(layout);
	}

	/**
	 * Makes a one-line EditText with the given hint resource and input type.
	 */
	private EditText field(int hint, int inputType) {
		EditText e = new EditText(this);
		e.setHint(hint);
		e.setInputType(inputType);
		e.setSingleLine(true);
		return e;
	}

	private void login(Server server) {
		// Each sign-in gets its own ProgressDialog, and the other arguments are passed as they
		// stand.
		mLoginTool.runLoginTask(this, Define.loginAct.GENERAL, new ProgressDialog(this), server, true,
				ParamHolder.getTargetClass(), "SoundsGood", "0");
	}
}
