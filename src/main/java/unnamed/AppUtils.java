package unnamed;

import android.content.DialogInterface;

import okhttp3.OkHttpClient;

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

    /** The HTTP client that the app's own requests derive theirs from, made on first use. */
    public static OkHttpClient sharedClient;

    /** A progress dialog with message; leaving it (back) is the cancel answer of listener. */
    public static LoadingDialog createProgressDialog(Context context, String message, String cancel,
                                                     DialogInterface.OnClickListener listener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setContentView(com.velveza.aimusics.R.layout.dialog_progress);
        ((android.widget.TextView) dialog.findViewById(com.velveza.aimusics.R.id.dialog_progress_message)).setText(message);
        dialog.setOnCancelListener(d -> listener.onClick(d, DialogInterface.BUTTON_NEGATIVE));
        return dialog;
    }

    public static LoadingDialog showLoadingDialog(Context context, String message) {
        return DialogHelper.showProgressDialog(context, message);
    }
}
