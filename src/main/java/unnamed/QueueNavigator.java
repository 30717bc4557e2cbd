package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;

/**
 * Publishes the player's items as the media session's queue (skip to next, previous and to an
 * item of the queue come from the navigator's base).
 */
public final class QueueNavigator extends TimelineQueueNavigator {
    public QueueNavigator(MediaSessionCompat mediaSession) {
        super(mediaSession);
    }

    @Override
    public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
        MediaItem item = player.getMediaItemAt(windowIndex);
        return new MediaDescriptionCompat.Builder()
                .setMediaId(item.mediaId)
                .setTitle(item.mediaMetadata.title)
                .setSubtitle(item.mediaMetadata.artist)
                .setDescription(item.mediaMetadata.albumTitle)
                .setIconUri(item.mediaMetadata.artworkUri)
                .setExtras(new Bundle())
                .build();
    }
}
