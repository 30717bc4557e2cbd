/*
 * Stands in for MediaController.TransportControls. Each command forwards to the matching hidden
 * dispatch method of the framework MediaSession behind the player session, found by reflection.
 * dispatch prepends a caller identity to the argument types and values, since those methods take
 * it as their first parameter. PlayerSession.instance and its session must exist before any
 * command is sent.
 */
package unnamed;

import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's media controllers drop transport commands; this shadow hands them to the
 * player session's media session the way the system's session binder does.
 */
@Implements(className = "android.media.session.MediaController$TransportControls")
public class ShadowTransportControls {
    static void dispatch(String name, Class<?>[] types, Object... args) {
        try {
            // The compat session wraps a framework MediaSession, and getMediaSession returns that
            // underlying object, on which the dispatch methods live.
            MediaSession session = (MediaSession) ((MediaSessionCompat) PlayerSession.instance.sessionRef).getMediaSession();
            // Both arrays are one slot longer than the command's own arguments: index 0 takes the
            // RemoteUserInfo, and the rest are copied in after it.
            Class<?>[] all = new Class<?>[types.length + 1];
            Object[] values = new Object[args.length + 1];
            all[0] = MediaSessionManager.RemoteUserInfo.class;
            // A caller identity for the app's package, built with pid 1 and uid 1000.
            values[0] = new MediaSessionManager.RemoteUserInfo("com.velveza.aimusics", 1, 1000);
            System.arraycopy(types, 0, all, 1, types.length);
            System.arraycopy(args, 0, values, 1, args.length);
            // getDeclaredMethod matches exact parameter types, so seekTo passes long.class, not
            // Long.class; setAccessible opens the method for the call.
            Method method = MediaSession.class.getDeclaredMethod(name, all);
            method.setAccessible(true);
            method.invoke(session, values);
        } catch (Exception e) {
            // Any reflection or dispatch failure fails the test here.
            throw new AssertionError(e);
        }
    }

    @Implementation protected void play() { dispatch("dispatchPlay", new Class<?>[0]); }
    @Implementation protected void pause() { dispatch("dispatchPause", new Class<?>[0]); }
    @Implementation protected void stop() { dispatch("dispatchStop", new Class<?>[0]); }
    @Implementation protected void skipToNext() { dispatch("dispatchNext", new Class<?>[0]); }
    @Implementation protected void skipToPrevious() { dispatch("dispatchPrevious", new Class<?>[0]); }
    @Implementation protected void seekTo(long pos) { dispatch("dispatchSeekTo", new Class<?>[] {long.class}, pos); }
    @Implementation protected void playFromUri(Uri uri, Bundle extras) {
        dispatch("dispatchPlayFromUri", new Class<?>[] {Uri.class, Bundle.class}, uri, extras);
    }
    @Implementation protected void playFromMediaId(String mediaId, Bundle extras) {
        dispatch("dispatchPlayFromMediaId", new Class<?>[] {String.class, Bundle.class}, mediaId, extras);
    }
    @Implementation protected void sendCustomAction(String action, Bundle args) {
        dispatch("dispatchCustomAction", new Class<?>[] {String.class, Bundle.class}, action, args);
    }
}
