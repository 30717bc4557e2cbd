package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/** Accepts any host name: a NAS is reached by IP address or DDNS name its certificate does not name. */
public final class SslHostnameVerifier implements HostnameVerifier {
    public final int kind;

    public SslHostnameVerifier(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
