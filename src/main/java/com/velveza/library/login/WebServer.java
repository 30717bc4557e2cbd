package com.velveza.library.login;

import org.apache.http.cookie.Cookie;

/**
 * The signed-in NAS: its URL ("http[s]://host:port") and the session cookie that every CGI request carries.
 */
public class WebServer {

	public static Cookie cookie;

	private static String ipUrl = "";

	public static String getIpUrl() {
		return ipUrl;
	}

	public static void setIpUrl(String url) {
		ipUrl = url;
	}
}
