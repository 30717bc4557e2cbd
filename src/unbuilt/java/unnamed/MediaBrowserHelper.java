/*
 * Sets up a platform MediaBrowser client for the given service component. The constructor builds
 * root hints carrying client version 1 and this process's pid, and registers itself on the
 * CallbackHolder. It then creates the MediaBrowser with that holder's connection callback; no
 * connection is started here.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class MediaBrowserHelper {
    public final Context context;
    public final MediaBrowser mediaBrowser;
    public final ConnectionHandler handler = new ConnectionHandler(this);
    public final Bundle rootHints;
    /**
     * Stays null after construction; the constructor does not set this field or serviceMessenger.
     */
    public MediaSessionCompat$Token sessionToken;
    public Messenger serviceMessenger;
    public final PendingRequestQueue pendingRequests = new PendingRequestQueue(0);
    public PlaybackStateSource callback;

    public MediaBrowserHelper(Context context, ComponentName serviceComponent, CallbackHolder callbackHolder) {
        this.context = context;
        Bundle bundle = new Bundle();
        this.rootHints = bundle;
        bundle.putInt("extra_client_version", 1);
        bundle.putInt("extra_calling_pid", Process.myPid());
        // The link is made before the browser is created.
        callbackHolder.browserHelper = this;

        this.mediaBrowser = new MediaBrowser(context, serviceComponent,
                (BrowserConnectionCallback) callbackHolder.connectionCallback,
                rootHints);
    }
}
