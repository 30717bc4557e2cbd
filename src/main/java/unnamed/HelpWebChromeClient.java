package unnamed;

import android.app.Activity;
import android.webkit.WebChromeClient;

/** The help pages' WebChromeClient (JavaScript dialogs and progress use WebChromeClient's defaults). */
public final class HelpWebChromeClient extends WebChromeClient {
    public final Activity activity;
    public final int kind;

    public HelpWebChromeClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
