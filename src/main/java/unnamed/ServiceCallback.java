/*
 * Supplies the playback notification's content from the player's current media metadata each time
 * PlayerNotificationManager asks for it, with the service as the context of the tap intent.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.player.MusicService;

/**
 * kind 12: what the playback notification shows: the playing song's title and artist; a tap
 * opens the app on the play queue.
 */
public final class ServiceCallback implements PlayerNotificationManager.MediaDescriptionAdapter {
    public final int kind;
    public final MusicService service;

    public ServiceCallback(int kind, MusicService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public CharSequence getCurrentContentTitle(Player player) {
        CharSequence title = player.getMediaMetadata().title;
        // A song without a title shows an empty title rather than none.
        return title != null ? title : "";
    }

    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
        // The extra lets MainActivity tell a notification tap from a normal launch.
        Intent intent = new Intent(service, MainActivity.class).putExtra("isFromNotification", true);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one pending intent and refresh its extras;
        // FLAG_IMMUTABLE stops other apps from changing the intent.
        return PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public CharSequence getCurrentContentText(Player player) {
        // May be null when the song has no artist, which leaves the text line empty.
        return player.getMediaMetadata().artist;
    }

    @Override
    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
        // Returning null without using the callback means the notification never shows a large
        // icon.
        return null;
    }
}
