/*
 * Switches on kind across three listener interfaces: invoke acts only for kind 7, onServerClick
 * only for kind 13 and onItemAction only for kind 11, and any other kind does nothing. Kind 11
 * puts the tapped song alone in a list, so every menu action goes through the list-taking calls of
 * PlayQueueManager and the fragment.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * R8 lambda group of list listeners. 7: a login was saved while the server manager shows, so its
 * list is read again. 13: a saved server tapped in the switch-server dialog: the session is logged
 * out and the login screen logs in to that server (the one in use stays). 11: the actions of a song
 * row's menu in MediaContentFragment.
 */
public final class QueueItemListener implements Function1<Object, Unit>, OnServerClickListener, ItemListener {
    public final int kind;
    public final Object target;

    public QueueItemListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object entity) {
        switch (kind) {
            case 7:
                // The instanceof check makes kind 7 do nothing when the target is any other
                // object.
                if (target instanceof ServerManagerActivity) {
                    ((ServerManagerActivity) target).refreshList();
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onServerClick(View view, Object item) {
        switch (kind) {
            case 13: {
                ServerSwitchHost dialog = (ServerSwitchHost) target;
                NasLoginInfoEntity entity = (NasLoginInfoEntity) item;
                NasLoginInfoEntity current = AppConfig.loginInfo;
                // A null item does nothing. So does the server already in use, which means both
                // the host id and the account match. With no current login, any non-null entity
                // goes on.
                if (entity == null || current != null && current.getHostId().equals(entity.getHostId())
                        && current.getAccount().equals(entity.getAccount())) {
                    return;
                }
                Context context = dialog.getContext();
                // The steps run in order: the logout listener gets the chosen entity, then the
                // stored session is cleared using the dialog's context, then the dialog closes.
                dialog.getLogoutListener().onLogout(entity);
                SessionCleaner.clear(context);
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemAction(int action, Object item) {
        if (kind != 11) {
            return;
        }
        MediaContentFragment fragment = (MediaContentFragment) target;
        ArrayList<AudioInfoEntity> songs = new ArrayList<>();
        songs.add((AudioInfoEntity) item);
        PlayQueueManager queue = PlayQueueManager.getInstance();
        switch (action) {
            case 0: queue.play(songs); break;
            case 1: fragment.shareSongs(songs); break;
            case 2: {
                // The rating dialog starts at the song's current rank. The confirm handler is
                // given the bar and the item, and Cancel only dismisses the dialog.
                View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_rating, null);
                RatingBar bar = (RatingBar) view.findViewById(R.id.rating_bar);
                bar.setRating(songs.get(0).getRank());
                DialogUtils.createViewDialog(fragment.getContext(), fragment.getString(R.string.action_menu_rating), view, fragment.getString(R.string.cancel),
                        new DismissAction(9), fragment.getString(R.string.title_confirm), new DialogClickListener3(fragment, bar, item, 9)).show();
                break;
            }
            case 3: fragment.confirmDelete(songs); break;
            case 4: NasNetworkHelper.getInstance().requestPermissions(fragment.getContext(), songs); break;
            case 5: fragment.addToPlaylist(songs); break;
            // Play next inserts after the current song: if index 3 is playing, the song goes to
            // index 4. Action 9 appends it at the end of the queue.
            case 8: queue.insertAll(queue.getCurrentIndex() + 1, songs); break;
            case 9: queue.addAll(songs); break;
            default: break;
        }
    }
}
