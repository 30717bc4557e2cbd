package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.velveza.aimusics.utilities.Define;

/**
 * The sort order each kind of list was last given in the sort sheet (0 songs, 1 albums and other
 * groups, 2 folders: Define.SORT_KIND_*), kept in the preferences Define.SORT_RULE_PREF. The values are the sort types of
 * SongListFragment.setSortMode; 0 (title, ascending) until one is picked.
 */
public final class SortSettings {
    public static final SortSettings instance = new SortSettings();
    public SharedPreferences prefs;

    public void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(Define.SORT_RULE_PREF, Context.MODE_PRIVATE);
        }
    }

    public static String sortKey(int kind) {
        return "SORT_KIND_" + kind;
    }

    public static int getSortMode(int kind) {
        return instance.prefs == null ? 0 : instance.prefs.getInt(sortKey(kind), 0);
    }
}
