package com.velveza.ui.login;

import com.velveza.library.login.Server;

/**
 * What the login screens hand back to the app: the server signed in to, the screen to go on to and
 * its title.
 */
public class ParamHolder {
	public static Server mAiFotoSelServer;
	private static Class<?> targetClass;
	private static String title;

	public static void setTargetClass(Class<?> target) {
		targetClass = target;
	}

	public static Class<?> getTargetClass() {
		return targetClass;
	}

	public static String getTitle() {
		return title;
	}

	public static void setTitle(String t) {
		title = t;
	}
}
