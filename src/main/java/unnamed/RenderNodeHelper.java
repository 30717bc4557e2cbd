/*
 * Static one-line wrappers around platform calls: resetting and setting RenderNode properties, and
 * creating a RenderNode, a video PerformancePoint and a MediaSession. They also set a trace
 * counter and start MusicService in the foreground as media playback. Each method passes its
 * arguments straight through and keeps no state.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.graphics.RenderNode;
import android.media.MediaCodecInfo;
import android.media.session.MediaSession;
import android.os.Trace;

import com.velveza.aimusics.player.MusicService;

public abstract class RenderNodeHelper {
    public static void resetRotationZ(RenderNode node) {
        node.setRotationZ(0f);
    }

    public static void resetTranslationY(RenderNode node) {
        node.setTranslationY(0f);
    }

    public static RenderNode createRenderNode() {
        // "graphicsLayer" is the node's debug name.
        return new RenderNode("graphicsLayer");
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(
            int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static MediaSession createMediaSession(Context context, String tag) {
        // The third argument is the session-info Bundle, passed as null.
        return new MediaSession(context, tag, null);
    }

    public static void doNothing() {
    }

    public static void setRenderWindowCounter(long value) {
        // Sets the value of the "RenderWindow" counter track in system traces.
        Trace.setCounter("RenderWindow", value);
    }

    public static void disableClipToBounds(RenderNode node) {
        node.setClipToBounds(false);
    }

    public static void applyAmbientShadow(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    public static void applyPosition(RenderNode node, int left, int top, int right, int bottom) {
        node.setPosition(left, top, right, bottom);
    }

    public static void applyClipToBounds(RenderNode node, boolean clip) {
        node.setClipToBounds(clip);
    }

    public static void startForegroundNotification(MusicService service, int notificationId,
                                                   Notification notification) {
        // Tags the service as media playback; the platform requires the service to declare that
        // type in its manifest.
        service.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    public static void resetTranslationX(RenderNode node) {
        node.setTranslationX(0f);
    }

    public static void applySpotShadow(RenderNode node, int color) {
        node.setSpotShadowColor(color);
    }

    public static void resetRotationY(RenderNode node) {
        node.setRotationY(0f);
    }
}
