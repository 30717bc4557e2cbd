/*
 * Shares the latest metadata and every MediaController shadow built so far through static fields.
 * Session.setMetadata stores the value, then sets it on each registered controller and fires its
 * metadata callback. Iterating a copy avoids a ConcurrentModificationException if a callback
 * builds another controller. Controller's constructor registers itself and takes the stored
 * metadata, so a controller made after the last setMetadata still sees it. These statics outlive a
 * test and are cleared by callers.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * Robolectric's media sessions keep their metadata to themselves; these shadows pass it on to the
 * controllers and their callbacks, as the system does.
 */
public final class ShadowSessionBridge {
    static final ArrayList<Controller> controllers = new ArrayList<>();
    static MediaMetadata metadata;

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @Implementation
        protected void setMetadata(MediaMetadata value) {
            metadata = value;
            for (Controller controller : new ArrayList<>(controllers)) {
                controller.setMetadata(value);
                controller.executeOnMetadataChanged(value);
            }
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            controllers.add(this);
            setMetadata(metadata);
        }
    }
}
