/*
 * Lists the account names of the Server objects that LoginTool.readAccounts returns for the
 * SERVER_HOST_ID extra, titled by the SERVER_NAME extra.
 */
package com.velveza.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velveza.library.login.LoginTool;
import com.velveza.library.login.Server;

import java.util.ArrayList;

/**
 * Chooses one of the saved accounts of a NAS (given by SERVER_HOST_ID): returns RESULT_OK with the
 * server, its password decoded, under "server".
 */
public class AccountChooser extends Activity {

	/**
	 * Of these keys, only SERVER_HOST_ID and SERVER_NAME are read here.
	 */
	public static final String SERVER_DESCRIPTION = "server_description";
	public static final String SERVER_HOST_ID = "server_host_id";
	public static final String SERVER_EDIT_MODE = "server_edit_mode";
	public static final String SERVER_NAME = "server_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(SERVER_NAME));
		final LoginTool loginTool = new LoginTool(this);
		final ArrayList<Server> accounts = loginTool.readAccounts(getIntent().getStringExtra(SERVER_HOST_ID));
		// Names are added in the order of accounts, so a tapped position indexes the same Server.
		ArrayList<String> names = new ArrayList<String>();
		for (Server s : accounts) {
			names.add(s.getAccount());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Server server = accounts.get(position);
				// Only the chosen account's password is decoded, in place on the Server held in
				// the list, before it is put in the result.
				server.setPassword(loginTool.DECODE_PW(server.getPassword()));
				setResult(RESULT_OK, new Intent().putExtra("server", server));
				finish();
			}
		});
		setContentView(list);
	}
}
