package unnamed;

import java.security.cert.X509Certificate;
import java.util.ArrayList;

/** The certificates the NAS presented when its TLS handshake was not trusted. */
public final class CertificateStore {
    public static final ArrayList<X509Certificate> certificates = new ArrayList<>();

    private CertificateStore() {
    }
}
