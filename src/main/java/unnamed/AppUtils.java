package unnamed;

import android.content.Context;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/** App-wide helpers. */
public final class AppUtils {
    private AppUtils() {
    }

    /** A TLS socket factory that checks server certificates with trustManager. */
    public static SSLSocketFactory createSslSocketFactory(TrustManager trustManager) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, null);
        return context.getSocketFactory();
    }

    public static LoadingDialog showLoadingDialog(Context context, String message) {
        return DialogHelper.showProgressDialog(context, message);
    }
}
