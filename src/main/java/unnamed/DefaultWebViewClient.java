package unnamed;

import android.webkit.WebViewClient;

/** A WebViewClient with the default behaviour: pages load inside the WebView. */
public final class DefaultWebViewClient extends WebViewClient {
}
