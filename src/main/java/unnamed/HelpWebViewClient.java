/*
 * Keeps the links of a help page inside its own WebView.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of a help page inside its WebView. */
public final class HelpWebViewClient extends WebViewClient {
    public final WebView webView;
    public final int kind;

    public HelpWebViewClient(WebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    /**
     * Loads every link in the held WebView and returns true, so WebView does not handle the URL
     * itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        webView.loadUrl(request.getUrl().toString());
        return true;
    }
}
