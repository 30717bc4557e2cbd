/*
 * Wraps the platform's default X509 trust manager when it is given a key store, and sends both
 * certificate checks and the issuer list to it. The constructor is the only place the inner
 * manager is set, so behaviour is fixed once the object is built. Without a store, or when the
 * factory fails, each check returns without throwing.
 */
package com.velveza.library.login;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for the NAS's HTTPS: with a key store, checks against it; without one (the callers pass
 * null), accepts the NAS's own, usually self-signed, certificate.
 */
public class VelvezaX509TrustManager implements X509TrustManager {

	/**
	 * Null unless a key store was given and the factory produced an X509TrustManager; every method
	 * below branches on it.
	 */
	private X509TrustManager standard;

	public VelvezaX509TrustManager(KeyStore keystore) {
		if (keystore != null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init(keystore);
				// If the factory returns several X509 managers, the loop keeps the last one it
				// sees.
				for (TrustManager tm : factory.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						standard = (X509TrustManager) tm;
					}
				}
			} catch (Exception e) {
				// A failed factory setup is only logged and leaves standard null, so the object is
				// still built.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (standard != null) {
			standard.checkClientTrusted(chain, authType);
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (standard != null) {
			standard.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array rather than null when there is no inner manager.
		return standard != null ? standard.getAcceptedIssuers() : new X509Certificate[0];
	}
}
