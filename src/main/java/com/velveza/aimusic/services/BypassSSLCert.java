package com.velveza.aimusic.services;

import com.velveza.library.login.VelvezaX509TrustManager;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

/**
 * Lets the player stream from the NAS over HTTPS: with bypass, HTTPS connections of the app accept the
 * NAS's own (usually self-signed) certificate and host name.
 */
public class BypassSSLCert {

	public static void bypassLocalhostSSL(boolean bypass) {
		if (!bypass) {
			return;
		}
		try {
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(null, new TrustManager[] { new VelvezaX509TrustManager(null) }, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
