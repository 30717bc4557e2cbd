package com.velveza.library.login;

/**
 * The signed-in account: the session id, the account name and the NAS's host id, as the login answered.
 */
public class User {

	public static String sid;
	public static String account = "";
	public static String hostId = "";

	public static String getAccountDisplay() {
		return account;
	}
}
