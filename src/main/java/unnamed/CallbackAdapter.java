/*
 * Routes callbacks from several unrelated sources through one class, with kind choosing the
 * behaviour and target holding the object each branch casts to. The helper constructor's instance
 * opens Room SQLite connections. onWakeOnLan asks for confirmation from one of two server screens.
 * The JSON callbacks either finish a share-link item removal (kind 7) or drive a queue of source
 * deletions one response at a time. onItemAction turns search-result menu actions into play-queue,
 * share, rating, delete or download work. A kind/target pair that does not match the branch taken
 * fails with a ClassCastException when the callback runs.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.driver.SupportSQLiteConnection;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.SharelinkEntity;
import com.velveza.aimusics.home.bean.MediaSourceModel;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

// Shared callback implementation; kind selects the behaviour where an interface has several uses.
public class CallbackAdapter implements JsonHandler, ItemListener,
        WakeOnLanListener, SQLiteDriver {
    /**
     * Branch selector: the shown code tests only 4 (onWakeOnLan) and 7 (JSON callbacks), with
     * every other value taking the default branch; open and onItemAction never read it.
     */
    public final int kind;
    /**
     * Context object whose expected type depends on the callback and kind, such as an activity, a
     * RemoveItemsTask, a RequestContext, a SearchResultFragment or a SupportSQLiteOpenHelper.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind to 10, but open does not check kind; it only needs target to be the helper.
     */
    public CallbackAdapter(SupportSQLiteOpenHelper openHelper) {
        kind = 10;
        target = openHelper;
    }

    @Override
    public SQLiteConnection open(String fileName) {
        // fileName is ignored; each call wraps the helper's writable database in a new connection,
        // so the helper alone decides which database file is opened.
        return new SupportSQLiteConnection(((SupportSQLiteOpenHelper) target).getWritableDatabase());
    }

    @Override
    public void onWakeOnLan(NasLoginInfoEntity entity) {
        // Both branches build the same confirm dialog and differ only in the activity type and the
        // handler kind (10 for the server list, 11 for the server manager).
        switch (kind) {
            case 4:
                {
                    ServerListActivity activity = (ServerListActivity) target;
                    String title = activity.getString(R.string.confirmation);
                    String message = activity.getString(R.string.wake_on_lan);
                    // The handler carries the activity and the server entity so the confirm button
                    // can act on this server.
                    DialogClickHandler action = new DialogClickHandler(10, activity, entity);
                    DialogUtils.showConfirmDialog(activity, title, true, message, activity.getString(R.string.cancel), activity.getString(R.string.ok), null, action);
                    return;
                }
            default:
                {
                    ServerManagerActivity activity = (ServerManagerActivity) target;
                    String title = activity.getString(R.string.confirmation);
                    String message = activity.getString(R.string.wake_on_lan);
                    DialogClickHandler action = new DialogClickHandler(11, activity, entity);
                    DialogUtils.showConfirmDialog(activity, title, true, message, activity.getString(R.string.cancel), activity.getString(R.string.ok), null, action);
                    return;
                }
        }
    }

    @Override
    public void onJson(JSONObject object) {
        switch (kind) {
            case 7:
                {
                    RemoveItemsTask task = (RemoveItemsTask) target;
                    ShareLinkViewModel fragment = task.fragment;
                    // optBoolean yields false when "success" is missing or not a boolean, so such
                    // a response is reported as error 9001 just like an explicit failure.
                    if (!object.optBoolean("success")) {
                        String message = ChangeCounter.getErrorMessage(fragment.getApplication().getApplicationContext(), 9001);
                        fragment.callback.onError(9001, message);
                    } else {
                        SharelinkEntity shareLink = task.shareLink;
                        AudioDao dao = AudioDatabase.getInstance(fragment.getApplication().getApplicationContext()).audioDao();
                        // Runs AudioDaoCall for the removed share link as a blocking call on the
                        // current thread, as a write (read-only false) inside a transaction
                        // (true).
                        DBUtil.performBlocking(dao.database, false, true, new AudioDaoCall(dao, shareLink, 1));
                    }
                    return;
                }
            default:
                {
                    // target is a RequestContext; its owner is the SourceViewModel holding the
                    // queue of sources still to delete.
                    SourceViewModel fragment = (SourceViewModel) ((RequestContext) target).owner;
                    // Sources are deleted one at a time: each response starts the next pending
                    // deletion, and only an empty queue reports del_lib. An exception from
                    // deleteSource is printed and the chain moves on to the next source.
                    if (fragment.pendingSources.size() > 0) {
                        try {
                            fragment.deleteSource((MediaSourceModel) fragment.pendingSources.remove());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Each retry has already removed one source from the queue, so the
                            // recursion ends at most after the queue is drained, with depth equal
                            // to the number of consecutive failures.
                            onJson(object);
                        }
                    } else {
                        // Example: with sources B and C still queued, the first response starts B,
                        // the next starts C, and the third finds the queue empty and posts
                        // "del_lib"; postValue lets this run off the main thread.
                        fragment.getSelectionData().postValue("del_lib");
                    }
                    return;
                }
        }
    }

    @Override
    public void onErrorResponse(JSONObject object) {
        switch (kind) {
            case 7:
                {
                    // A missing error_code reads as 0; the raw code is mapped in the
                    // "remove_items" context before being turned into a message.
                    int code = ChangeCounter.mapErrorCode(object.optInt("error_code"), "remove_items");
                    ShareLinkViewModel fragment = ((RemoveItemsTask) target).fragment;
                    String message = ChangeCounter.getErrorMessage(fragment.getApplication().getApplicationContext(), code);
                    fragment.callback.onError(code, message);
                    return;
                }
            default:
                {
                    SourceViewModel fragment = (SourceViewModel) ((RequestContext) target).owner;
                    // An error response still advances the queue like a success. Only when the
                    // queue is empty is an error reported, and it carries the error_code of that
                    // last response.
                    if (fragment.pendingSources.size() > 0) {
                        try {
                            fragment.deleteSource((MediaSourceModel) fragment.pendingSources.remove());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Same bounded recursion as in onJson: each failure has already
                            // consumed one queued source.
                            onErrorResponse(object);
                        }
                    } else {
                        int code = ChangeCounter.mapErrorCode(object.optInt("error_code"), "del_lib");
                        String message = ChangeCounter.getErrorMessage(fragment.getApplication().getApplicationContext(), code);
                        fragment.listener.onError(code, message);
                    }
                    return;
                }
        }
    }

    /**
     * kind is ignored here; target must be a SearchResultFragment and item an AudioInfoEntity.
     * Action codes not handled below (6, 7, anything above 10) do nothing.
     */
    @Override
    public void onItemAction(int action, Object item) {
        SearchResultFragment fragment = (SearchResultFragment) target;
        AudioInfoEntity entity = (AudioInfoEntity) item;
        switch (action) {
            case 0:
                // pendingAction is set before branching. In category 4 the entity is queued at
                // once; otherwise loadCategoryContent gets the entity and pendingAction stays set
                // for whoever reads it.
                fragment.pendingAction = 5;
                if (fragment.selectedCategory == 4) {
                    ArrayList list = CollectionsKt.arrayListOf(entity);
                    // currentIndex is reset before the queue is replaced so playback position
                    // points at the single new entry.
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().setQueue(list);
                    MainActivity activity = fragment.activity;
                    AddedToast.show(list.size(), activity, fragment.getString(R.string.label_category_play_queue));
                    return;
                }
                fragment.loadCategoryContent(entity);
                return;
            case 1:
                {
                    ArrayList list = new ArrayList<>();
                    list.add(entity);
                    // Loading is hidden even when the activity is gone and no sheet is shown.
                    fragment.hideLoading();
                    if (fragment.activity != null) {
                        new ShareSheetDialog(list, fragment.isRemote).show(fragment.activity.getSupportFragmentManager(),
                                fragment.getString(R.string.title_share_options));
                    }
                    break;
                }
            case 2:
                {
                    if (fragment.activity == null) {
                        break;
                    }
                    View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_rating, null);
                    RatingBar bar = (RatingBar) view.findViewById(R.id.rating_bar);
                    // The bar starts at the entity's current rank; the confirm listener gets the
                    // bar and entity so it can read the chosen value.
                    bar.setRating(entity.getRank());
                    DialogUtils.createViewDialog(fragment.activity, fragment.getString(R.string.action_menu_rating), view,
                            fragment.getString(R.string.cancel), new DismissAction(3),
                            fragment.getString(R.string.title_confirm), new DialogClickListener3(fragment, bar, entity, 8)).show();
                    return;
                }
            case 3:
                {
                    MainActivity activity = fragment.activity;
                    if (activity == null) {
                        break;
                    }
                    DialogUtils.showConfirmDialog(activity, fragment.getString(R.string.title_confirmation),
                            fragment.getString(R.string.warning_confirm_delete), new DismissAction(3),
                            new DialogClickHandler(9, fragment, entity));
                    return;
                }
            case 4:
                fragment.pendingAction = 1;
                // Cases 4, 8 and 9 tolerate a null entity by only recording pendingAction; cases
                // 0, 5 and 10 pass the entity on without a check.
                if (entity != null) {
                    if (fragment.selectedCategory == 4) {
                        ArrayList list = CollectionsKt.arrayListOf(entity);
                        NasNetworkHelper.getInstance().download(fragment.getContext(), list);
                        return;
                    }
                    fragment.loadCategoryContent(entity);
                    return;
                }
                break;
            case 5:
                if (fragment.activity == null) {
                    break;
                }
                fragment.pendingAction = 0;
                if (fragment.selectedCategory == 4) {
                    ArrayList list = new ArrayList<>();
                    list.add(entity);
                    fragment.handlePendingAction(list);
                    return;
                }
                fragment.loadCategoryContent(entity);
                return;
            case 8:
                // queueAppendMode 0 means replace the queue; otherwise it is the slot after the
                // current track. Example: current index 2 gives mode 3, and insertAll(3, list)
                // places the entity right after the playing item. A current index of -1 on a
                // non-empty queue also gives 0 and so replaces it.
                if (PlayQueueManager.getInstance().items.size() == 0) {
                    fragment.queueAppendMode = 0;
                } else {
                    fragment.queueAppendMode = PlayQueueManager.getInstance().getCurrentIndex() + 1;
                }
                fragment.pendingAction = 2;
                if (entity != null) {
                    if (fragment.selectedCategory == 4) {
                        ArrayList list = CollectionsKt.arrayListOf(entity);
                        if (fragment.queueAppendMode == 0) {
                            PlayQueueManager.getInstance().currentIndex = 0;
                            PlayQueueManager.getInstance().setQueue(list);
                        } else {
                            int current = PlayQueueManager.getInstance().getCurrentIndex();
                            PlayQueueManager.getInstance().insertAll(current + 1, list);
                        }
                        MainActivity activity = fragment.activity;
                        AddedToast.show(list.size(), activity, fragment.getString(R.string.label_category_play_queue));
                        return;
                    }
                    fragment.loadCategoryContent(entity);
                    return;
                }
                break;
            case 9:
                fragment.pendingAction = 3;
                if (entity != null) {
                    if (fragment.selectedCategory == 4) {
                        ArrayList list = CollectionsKt.arrayListOf(entity);
                        // addAll appends at the end of the queue, unlike case 8, which inserts
                        // after the current track.
                        PlayQueueManager.getInstance().addAll(list);
                        MainActivity activity = fragment.activity;
                        AddedToast.show(list.size(), activity, fragment.getString(R.string.label_category_play_queue));
                        return;
                    }
                    fragment.loadCategoryContent(entity);
                    return;
                }
                break;
            case 10:
                // Same flow as case 0, differing only in pendingAction 6.
                fragment.pendingAction = 6;
                if (fragment.selectedCategory == 4) {
                    ArrayList list = CollectionsKt.arrayListOf(entity);
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().setQueue(list);
                    MainActivity activity = fragment.activity;
                    AddedToast.show(list.size(), activity, fragment.getString(R.string.label_category_play_queue));
                    return;
                }
                fragment.loadCategoryContent(entity);
                return;
            default:
                break;
        }
    }
}
