package unnamed;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

/**
 * A row of the search results: a section header (type -1: title and the section's full count) or
 * a result (type 4 song, 1 album, 2 artist) with its entity.
 */
public final class SearchListItem {
    public String title;
    public int count;
    public int type;
    public AudioInfoEntity audio;
}
