/*
 * Holds the certificate screen's views as public final fields. The constructor fills them once,
 * and nothing in this class changes them afterwards.
 */
package unnamed;

import android.view.View;

/** The views of the certificate screen (activity_nas_status_certificate). */
public final class CertificateBinding {
    public final View root;
    public final View cancel;
    public final View certificate;
    public final View continueButton;
    public final View explain;
    public final View image;
    public final View learn;
    public final View title;

    /**
     * Each argument goes into the field of the same name, stored as given and unchecked, so the
     * caller must pass the views in exactly this order.
     */
    public CertificateBinding(View root, View cancel, View certificate, View continueButton, View explain,
                              View image, View learn, View title) {
        this.root = root;
        this.cancel = cancel;
        this.certificate = certificate;
        this.continueButton = continueButton;
        this.explain = explain;
        this.image = image;
        this.learn = learn;
        this.title = title;
    }
}
