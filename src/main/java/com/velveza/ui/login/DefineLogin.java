package com.velveza.ui.login;

/**
 * Request codes of the login screens.
 */
public class DefineLogin {
	public static final int AIFOTO_LOGIN_REQUEST_CODE = 1001;
	public static final int AIMUSIC_LOGIN_REQUEST_CODE = 1002;
}
