/*
 * Implements a trust manager whose client and server checks return without throwing, so any
 * certificate chain a handshake presents is accepted; kind is only stored.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/** Accepts the NAS's certificate, which is usually self-signed (HttpsURLConnection's default of the app). */
@SuppressLint({"CustomX509TrustManager", "TrustAllX509TrustManager"})
public final class SslTrustManager implements X509TrustManager {
    public final int kind;

    public SslTrustManager(int kind) {
        this.kind = kind;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null, since the X509TrustManager contract expects a
        // non-null result.
        return new X509Certificate[0];
    }
}
