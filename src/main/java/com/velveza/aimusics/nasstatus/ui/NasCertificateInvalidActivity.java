/*
 * Warns that the NAS connection's certificate can't be trusted and lets the user choose what to
 * do. onCreate binds the layout by hand, then checks the stored certificates: the first one that
 * is expired or not yet valid selects the expired wording, otherwise the not-secure wording is
 * used, and both messages end with the host from getHost. Click handlers go on the certificate,
 * learn, cancel and continue views, and passing BUNDLE_URL lets the screen run without a stored
 * login.
 */
package com.velveza.aimusics.nasstatus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velveza.aimusics.R;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import kotlin.text.StringsKt;

import unnamed.CertificateBinding;
import unnamed.CertificateClickListener;
import unnamed.CertificateStore;
import unnamed.AppConfig;

public final class NasCertificateInvalidActivity extends BaseNasStatusActivity {
    public static final int REQUEST_CERTIFICATE = 0;
    public CertificateBinding binding;
    public String url;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_nas_status_certificate, null, false);
        // These three lookups only check that the views exist; their results are not kept in the
        // binding.
        requireView(root, R.id.button_layout);
        TextView cancel = (TextView) requireView(root, R.id.cancel);
        TextView certificateText = (TextView) requireView(root, R.id.certificate);
        TextView continueButton = (TextView) requireView(root, R.id.continue_button);
        TextView explainText = (TextView) requireView(root, R.id.explain);
        requireView(root, R.id.guideline_62);
        ImageView image = (ImageView) requireView(root, R.id.image);
        TextView learn = (TextView) requireView(root, R.id.learn);
        requireView(root, R.id.link_layout);
        TextView title = (TextView) requireView(root, R.id.title);
        binding = new CertificateBinding((ConstraintLayout) root, cancel, certificateText, continueButton, explainText,
                image, learn, title);
        url = getIntent().getStringExtra("BUNDLE_URL");
        setContentView((ConstraintLayout) binding.root);

        String explain = null;
        // The loop stops at the first certificate whose validity check fails; an empty store, or
        // one where every certificate is within its dates, leaves explain null and falls to the
        // not-secure branch.
        for (X509Certificate certificate : CertificateStore.certificates) {
            try {
                certificate.checkValidity();
            } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                ((ImageView) binding.image).setImageResource(R.drawable.ic_nas_status_certificate_expired);
                ((TextView) binding.title).setText(getString(R.string.nas_status_title_certificate_expired));
                // trimIndent drops the blank first and last lines and the shared 16-space indent,
                // so for a one-line message the text is the message, a line break, then the host.
                explain = StringsKt.trimIndent(
                        "\n                " +
                                getString(R.string.nas_status_msg_certificate_expired_explain) +
                                "\n                " +
                                getHost() +
                                "\n            "
                );
                break;
            }
        }
        if (explain == null) {
            ((ImageView) binding.image).setImageResource(R.drawable.ic_nas_status_certificate_not_secure);
            ((TextView) binding.title).setText(getString(R.string.error_connection_not_secure));
            explain = StringsKt.trimIndent(
                    "\n                " +
                            getString(R.string.nas_status_msg_certificate_not_secure_explain) +
                            "\n                " +
                            getHost() +
                            "\n            "
            );
        }
        ((TextView) binding.explain).setText(explain);
        ((TextView) binding.certificate).setOnClickListener(new CertificateClickListener(this, 0));
        ((TextView) binding.learn).setOnClickListener(new CertificateClickListener(this, 1));
        ((TextView) binding.cancel).setOnClickListener(new CertificateClickListener(this, 2));
        ((TextView) binding.continueButton).setOnClickListener(new CertificateClickListener(this, 3));
    }

    // Looks up a view the layout must contain and fails with its resource name when it is missing
    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public final boolean shouldCheckLogin() {
        // With a URL passed in, the base class login check is skipped, so this screen can open
        // before any login is stored.
        return getIntent().getStringExtra("BUNDLE_URL") == null;
    }

    public final String getHost() {
        String host = url;
        if (host == null) {
            LoginInfo loginInfo = AppConfig.loginInfo;
            if (loginInfo == null || (host = loginInfo.getIpUrl()) == null) {
                host = "";
            }
            if (host.startsWith("http")) {
                host = host.substring(StringsKt.indexOf(host, "://", 0, false) + 3);
            }
            if (host.endsWith("/")) {
                // lastIndexOf searching backward from the last index finds the trailing slash
                // itself, so only that one character is cut.
                host = host.substring(0, StringsKt.lastIndexOf(host, "/", StringsKt.getLastIndex(host), false));
            }
        }
        return host;
    }
}
