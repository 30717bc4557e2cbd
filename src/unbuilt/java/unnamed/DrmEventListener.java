/*
 * Forwards each MediaDrm event to the Handler held by the callback owner's manager, as a message
 * whose what is the event code and whose obj is the session id; extra and data are dropped.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

public final class DrmEventListener implements MediaDrm.OnEventListener {
    public final com.google.android.exoplayer2.drm.f drmSession;
    public final DrmListenerBridge callbackOwner;

    public DrmEventListener(com.google.android.exoplayer2.drm.f drmSession, DrmListenerBridge callbackOwner) {
        this.drmSession = drmSession;
        this.callbackOwner = callbackOwner;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        DrmListenerBridge owner = this.callbackOwner;

        Handler handler = ((com.google.android.exoplayer2.drm.b) owner.manager).x;

        handler.obtainMessage(event, sessionId).sendToTarget();
    }
}
