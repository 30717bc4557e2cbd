/*
 * Builds the media session's metadata from the player's current MediaItem. The media id is always
 * set. Title, artist, album and artwork are copied only where the item's MediaMetadata has them,
 * and the duration only when the player knows it; invoke returns the object itself as the
 * provider.
 */
package unnamed;

import android.support.v4.media.MediaMetadataCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import kotlin.jvm.functions.Function0;

/**
 * R8 lambda group. kind 28: the media session's metadata, taken from the playing item (the
 * song's title, artist, album, cover and duration that PlayerSession.buildMediaItems put there).
 */
public final class IndexedTask implements Function0<Object>, MediaSessionConnector.MediaMetadataProvider {
    public final int kind;
    public final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The object is its own value, so the caller receives it as the metadata provider.
     */
    @Override
    public Object invoke() {
        return this;
    }

    @Override
    public MediaMetadataCompat getMetadata(Player player) {
        MediaItem item = player.getCurrentMediaItem();
        // With no current item an empty metadata object is returned, not null.
        if (item == null) {
            return new MediaMetadataCompat.Builder().build();
        }
        MediaMetadata metadata = item.mediaMetadata;
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.mediaId);
        // Title and artist also fill the display title and subtitle, and the artwork URI the
        // display icon, so controllers that read either key see them.
        if (metadata.title != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.title.toString());
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, metadata.title.toString());
        }
        if (metadata.artist != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.artist.toString());
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, metadata.artist.toString());
        }
        if (metadata.albumTitle != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, metadata.albumTitle.toString());
        }
        if (metadata.artworkUri != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, metadata.artworkUri.toString());
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, metadata.artworkUri.toString());
        }
        long duration = player.getDuration();
        // getDuration gives C.TIME_UNSET while the length is unknown, and then the duration key is
        // left out.
        if (duration != C.TIME_UNSET) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        }
        return builder.build();
    }
}
