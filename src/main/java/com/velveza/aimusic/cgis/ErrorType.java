/*
 * Holds ErrorMsg, an enum whose single constant names a password error.
 */
package com.velveza.aimusic.cgis;

public class ErrorType {

	public static enum ErrorMsg {
		password_error
	};
	
}
