/*
 * Handles the buttons of the untrusted-certificate screen, with one instance per button told apart
 * by kind. Case 0 reads the static list that CertificateStore shares, so its dialog is empty until
 * that list is filled. The other cases start the support screen or close the activity, leaving a
 * result for whoever started it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velveza.aimusics.R;
import com.velveza.aimusics.nasstatus.ui.NasCertificateInvalidActivity;
import com.velveza.aimusics.settings.help.SupportActivity;

import java.security.cert.X509Certificate;

/**
 * The certificate screen's actions: 0 shows the NAS's certificates, 1 the support page, 2 cancels
 * the connection (result 0), 3 continues with it (RESULT_OK).
 */
public final class CertificateClickListener implements View.OnClickListener {
    public final NasCertificateInvalidActivity activity;
    public final int kind;

    public CertificateClickListener(NasCertificateInvalidActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NasCertificateInvalidActivity activity = this.activity;
        switch (kind) {
            case 0: {
                StringBuilder text = new StringBuilder();
                // Each certificate adds its subject, its issuer and its validity range on three
                // lines, then a blank line. trim drops the final blank line, and an empty list
                // gives an empty message.
                for (X509Certificate certificate : CertificateStore.certificates) {
                    text.append(certificate.getSubjectX500Principal().getName()).append('\n')
                            .append(certificate.getIssuerX500Principal().getName()).append('\n')
                            .append(certificate.getNotBefore()).append(" - ").append(certificate.getNotAfter()).append("\n\n");
                }
                DialogUtils.showDialog(activity, activity.getHost(), text.toString().trim(), new DialogClickAction(0));
                return;
            }
            case 1:
                activity.startActivity(new Intent(activity, SupportActivity.class));
                return;
            case 2:
                // 0 is RESULT_CANCELED, so the caller sees the connection as refused.
                activity.setResult(0);
                activity.finish();
                return;
            // Any kind other than 0 to 2 lands here, not only 3; -1 is RESULT_OK.
            default:
                activity.setResult(-1);
                activity.finish();
        }
    }
}
