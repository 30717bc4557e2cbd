package unnamed;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.velveza.aimusics.settings.help.SupportActivity;

/** Back on the contact support page: goes back in the page's history, or closes the page. */
public final class SupportObserver extends OnBackPressedCallback {
    public final int kind;
    public final SupportActivity activity;

    public SupportObserver(int kind, SupportActivity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        WebView webView = activity.getBinding().webView;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
