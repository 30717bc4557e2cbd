/*
 * Carries out a menu action on one song of PlaylistContentFragment, wrapping it in a one-song list
 * so it can go through the queue and playlist calls that take lists. Queue actions change
 * PlayQueueManager directly; sharing a NAS song first downloads it and leaves the share to the
 * fragment's observer.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * 2: the actions of one song of PlaylistContentFragment (MoreActionDialog 15 / 16): 0 play it,
 * 8 play it next, 9 add it to the queue, 5 add it to a playlist, 2 rate it, 1 share it, 7 take it
 * out of the favourites or the playlist.
 */
public final class PlaylistSongActionListener implements ItemListener {
    public final int kind;
    public final PlaylistContentFragment fragment;

    public PlaylistSongActionListener(int kind, PlaylistContentFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int action, Object item) {
        AudioInfoEntity song = (AudioInfoEntity) item;
        ArrayList songs = CollectionsKt.arrayListOf(song);
        PlayQueueManager queue = PlayQueueManager.getInstance();
        switch (action) {
            case 0:
                // The index is set to 0 before the one-song queue replaces the old one, so this
                // song is the current one.
                queue.currentIndex = 0;
                queue.setQueue(songs);
                return;
            case 8:
                // An empty queue has no current song to insert after, so the song starts a new
                // list; otherwise it goes right after the current one, at index 3 when 2 is
                // playing.
                if (queue.queue.size() == 0) {
                    queue.currentIndex = 0;
                    queue.setPlayList(songs);
                } else {
                    queue.insertAt(queue.getCurrentIndex() + 1, songs);
                }
                AddedToast.show(1, fragment.activity, fragment.getString(R.string.label_category_play_queue));
                return;
            case 9:
                queue.addSongs(songs);
                AddedToast.show(1, fragment.activity, fragment.getString(R.string.label_category_play_queue));
                return;
            case 5: {
                // The songs reach AddToPlaylistActivity through this static field, not through the
                // intent.
                PlaylistSelection.songs = songs;
                Intent intent = new Intent(fragment.activity, AddToPlaylistActivity.class);
                intent.putExtra("kIsNasData", fragment.isRemote);
                fragment.startActivity(intent);
                return;
            }
            case 2: {
                View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_rating, null);
                RatingBar bar = (RatingBar) view.findViewById(R.id.rating_bar);
                // The bar opens at the song's current rank; DialogClickListener3 reads it back on
                // confirm.
                bar.setRating(song.getRank());
                DialogUtils.createViewDialog(fragment.activity, fragment.getString(R.string.action_menu_rating), view,
                        fragment.getString(R.string.cancel), new DismissAction(6),
                        fragment.getString(R.string.title_confirm), new DialogClickListener3(fragment, bar, song, 6)).show();
                return;
            }
            case 1:
                if (fragment.isRemote) {
                    // Action 8 is what PlaylistContentObserver kind 1 checks to share the songs
                    // once their reads are in.
                    fragment.pendingAction = 8;
                    fragment.downloadSongs(songs);
                } else {
                    fragment.shareSongs(songs);
                }
                return;
            case 7:
                // No playlist means the favourites are shown, so the song leaves "Favorite".
                fragment.deleteSongsFromPlaylist(fragment.playlist == null ? "Favorite" : fragment.playlist.getPlaylistName(), songs);
                return;
            default:
                return;
        }
    }
}
