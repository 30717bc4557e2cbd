/*
 * Inflates activity_web without attaching it to a parent, then finds the toolbar and WebView in
 * that root by id, so one PrivacyBinding holds all three views of a single inflation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aimusics.R;

/** View binding of a help page (layout activity_web): a toolbar over a WebView. */
public class PrivacyBinding {
    public final RelativeLayout root;
    public final Toolbar toolbar;
    public final WebView webView;

    public PrivacyBinding(RelativeLayout root) {
        this.root = root;
        // Both lookups search only this root, so they return views only if activity_web contains
        // these ids.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.webView = root.findViewById(R.id.web_view);
    }

    public static RelativeLayout inflateRoot(LayoutInflater inflater) {
        return (RelativeLayout) inflater.inflate(R.layout.activity_web, null, false);
    }
}
