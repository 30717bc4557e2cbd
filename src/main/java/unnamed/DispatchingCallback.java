/*
 * Routes list-loading results, playlist item clicks and JSON responses to the object held in
 * target, with kind choosing how target is cast. For results and errors, kind 1 posts to a
 * PlayQueueViewModel's secondaryData, kind 2 to an AudioListViewModel's getSongs(), and any other
 * kind to that view model's songsLiveData when it exists. onItemClick treats target as a
 * PlaylistListFragment, and the JSON callbacks treat it as a RequestContext whose callback is a
 * ResultListener; none of these look at kind.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.migration.Migration;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DispatchingCallback
        implements ListCallback, OnItemClickListener,
        JsonHandler {
    /**
     * Selects the branch in onResult and onError, and must agree with the runtime type of target
     * or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        // Each branch wraps the payload in a ListResult and uses postValue, so the result may
        // arrive off the main thread.
        switch (this.kind) {
            case 1:
                AudioInfoEntity entity = (AudioInfoEntity) result;
                ((PlayQueueViewModel) this.target).secondaryData.postValue(new ListResult(entity));
                break;
            case 2:
                ArrayList items = (ArrayList) result;
                ((AudioListViewModel) this.target).getSongs().postValue(new ListResult(items));
                break;
            default:
                ArrayList list = (ArrayList) result;
                MutableLiveData holder = ((AudioListViewModel) this.target).songsLiveData;
                // songsLiveData may be null, and then the result is dropped.
                if (holder != null) {
                    holder.postValue(new ListResult(list));
                }
        }
    }

    @Override
    public final void onItemClick(int position, View view, Object item) {
        PlaylistListFragment fragment = (PlaylistListFragment) this.target;
        BaseRecyclerAdapter adapter = fragment.playlistAdapter;
        // Clicks on items that are not PlaylistInfoEntity do nothing.
        if (item instanceof PlaylistInfoEntity) {
            int viewId = view.getId();
            Bundle arguments;
            // The more icon opens a MoreActionDialog titled with the playlist name, with the
            // fragment's listCallback as its action listener; without an activity nothing opens.
            if (viewId == R.id.image_more_icon) {
                if (fragment.activity != null) {
                    MoreActionDialog dialog = new MoreActionDialog(fragment.activity, 0, item,
                            ((PlaylistInfoEntity) item).getPlaylistName());
                    dialog.actionListener = fragment.listCallback;
                    dialog.show();
                }
            } else if (view.getId() == R.id.checkbox_selected) {
                // Toggles the row and shows the new selection size as the toolbar title, e.g.
                // toggling on a third item sets the title to "3"; selectedCount is kept in step.
                if (fragment.visible) {
                    adapter.toggleSelection(position);
                    int selected = adapter.getSelectedItems().size();
                    fragment.selectedCount = selected;
                    fragment.toolbar.setTitle(String.valueOf(selected));
                }
            } else if (fragment.visible) {
                adapter.toggleSelection(position);
                int selected = adapter.getSelectedItems().size();
                fragment.selectedCount = selected;
                fragment.toolbar.setTitle(String.valueOf(selected));
            } else {
                arguments = SongListFragment.createArguments(4, item, false);
                PlaylistContentFragment content = new PlaylistContentFragment();
                content.setArguments(arguments);
                fragment.replaceFragment(content);
            }
        }

    }

    @Override
    public final void onJson(JSONObject response) {
        ResultListener listener = (ResultListener) ((RequestContext) this.target).callback;
        if (listener != null) {
            // A success response passes no data on; the listener only gets Boolean.TRUE.
            listener.onSuccess(Boolean.TRUE);
        }

    }

    @Override
    public final void onErrorResponse(JSONObject response) {
        RequestContext task = (RequestContext) this.target;
        // The raw error_code, read as 0 when absent, goes through mapErrorCode under the
        // move_songs tag before reaching onFailure with error_msg.
        int code = ChangeCounter.mapErrorCode(response.optInt("error_code"), "move_songs");
        String message = response.optString("error_msg");
        ((ResultListener) task.callback).onFailure(code, message);
    }

    @Override
    public final void onError(int code, String message) {
        // Mirrors the kind branches of onResult, so an error reaches the same LiveData a result
        // would.
        switch (this.kind) {
            case 1:
                ServiceFactory.postError(code, message, ((PlayQueueViewModel) this.target).secondaryData);
                break;
            case 2:
                ServiceFactory.postError(code, message, ((AudioListViewModel) this.target).getSongs());
                break;
            default:
                MutableLiveData holder = ((AudioListViewModel) this.target).songsLiveData;
                if (holder != null) {
                    ServiceFactory.postError(code, message, holder);
                }
        }

    }


}
