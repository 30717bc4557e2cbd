package unnamed;

import android.content.Context;

import com.velveza.aimusics.R;

/**
 * Default covers: the cover resource shown for an album, artist or genre without artwork, and
 * its key for AutoAlbumArtContentProvider (a numeric path is a cover resource).
 */
public final class CacheKeyBuilder {
    public static CacheKeyBuilder instance;
    public Context context;

    public static CacheKeyBuilder getInstance() {
        if (instance == null) {
            instance = new CacheKeyBuilder();
        }
        return instance;
    }

    /** The default cover of the given kind of item (4: a song). */
    public static int getDefaultCover(int kind) {
        return R.drawable.ic_layer_default_song_post;
    }

    /** The cover shown for a name (album, artist, genre) that has no artwork of its own. */
    public int getAlbumCover(String name) {
        return getDefaultCover(4);
    }

    public int getPlaceholder(String name) {
        return getAlbumCover(name);
    }

    /** The cover's key for AutoAlbumArtContentProvider. */
    public String build(String name) {
        return String.valueOf(getAlbumCover(name));
    }

    public String buildKey(String name) {
        return build(name);
    }
}
