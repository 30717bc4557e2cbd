package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aimusics.R;

/**
 * The actions of one row of a list (its more icon), titled with the row's name; the chosen
 * action's code goes to actionListener with the row's item. kind picks the actions: 0 a playlist
 * (play 0, play next 8, add to queue 9, shuffle 10, rename 6, download 4, delete 3), 4 a song of a
 * list (the song actions below with download 4 and delete 3 for the last), 15 a song of the
 * favourites and 16 a song of a playlist (play 0, play next 8, add to queue 9, add to a playlist 5,
 * rating 2, share 1, remove from the list 7).
 */
public final class MoreActionDialog {
    public final Context context;
    public final int kind;
    public final Object item;
    public final String title;
    public ItemListener actionListener;
    public AlertDialog dialog;

    public MoreActionDialog(Context context, int kind, Object item, String title) {
        this.context = context;
        this.kind = kind;
        this.item = item;
        this.title = title;
    }

    /** A song of a list (kind 4), titled with the song's title. */
    public MoreActionDialog(int kind, Context context, Object item) {
        this(context, kind, item, titleOf(kind, (com.velveza.aimusics.database.bean.AudioInfoEntity) item));
    }

    /** A group row (1 album, 2 artist, 3 genre) is titled with its group's name, any other with the song's title. */
    private static String titleOf(int kind, com.velveza.aimusics.database.bean.AudioInfoEntity item) {
        return kind == 1 ? item.getAlbum() : kind == 2 ? item.getArtist() : kind == 3 ? item.getGenre() : item.getTitle();
    }

    public final void show() {
        final String[] labels;
        final int[] codes;
        if (kind == 0) {
            labels = new String[]{"Play", "Play next", "Add to queue", "Shuffle", context.getString(R.string.action_menu_rename),
                    "Download", "Delete"};
            codes = new int[]{0, 8, 9, 10, 6, 4, 3};
        } else if (kind == 4) {
            labels = new String[]{"Play", "Play next", "Add to queue", context.getString(R.string.title_add_to_playlist),
                    context.getString(R.string.action_menu_rating), context.getString(R.string.title_share_options),
                    "Download", "Delete"};
            codes = new int[]{0, 8, 9, 5, 2, 1, 4, 3};
        } else if (kind == 1 || kind == 2 || kind == 3) {
            // An album (1) or artist (2) of the search results: its songs are loaded, then acted on.
            // Also a group row of CategoryListFragment (1 album, 2 artist, 3 genre).
            labels = new String[]{"Play", "Play next", "Add to queue", "Shuffle", context.getString(R.string.title_add_to_playlist),
                    "Download"};
            codes = new int[]{0, 8, 9, 10, 5, 4};
        } else if (kind == 7) {
            // A song of the play queue (the queue screen's long click).
            labels = new String[]{context.getString(R.string.title_add_to_playlist), context.getString(R.string.action_menu_rating),
                    "Delete"};
            codes = new int[]{5, 2, 7};
        } else {
            labels = new String[]{"Play", "Play next", "Add to queue", context.getString(R.string.title_add_to_playlist),
                    context.getString(R.string.action_menu_rating), context.getString(R.string.title_share_options),
                    kind == 15 ? "Remove from favorites" : "Remove from playlist"};
            codes = new int[]{0, 8, 9, 5, 2, 1, 7};
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, (d, which) -> {
                    d.dismiss();
                    if (actionListener != null) {
                        actionListener.onItemAction(codes[which], item);
                    }
                })
                .show();
    }
}
