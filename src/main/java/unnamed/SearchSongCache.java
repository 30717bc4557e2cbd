package unnamed;

import java.util.ArrayList;

/** The songs a search found, kept when their "view all" list opens. */
public final class SearchSongCache {
    public static ArrayList sharedSongs;

    private SearchSongCache() {
    }
}
