package com.velveza.library.login;

/**
 * Names of the login API (the act= values of login.cgi) and the kinds of login a screen starts.
 */
public class Define {

	public enum actType {
		login, logout, revive
	}

	public enum loginAct {
		GENERAL, SWITCH
	}
}
