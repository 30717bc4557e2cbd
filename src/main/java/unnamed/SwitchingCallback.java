/*
 * Routes permission, boolean, pull-to-refresh and wake-on-LAN events to different screens,
 * choosing the behaviour by the type number given at construction and casting target to the class
 * that type expects. A permission result is turned into a boolean and fed through accept. For type
 * 2, accept starts a background media-path update behind a progress dialog; for type 11, it sets a
 * settings switch. onRefresh reloads a playlist or search list either from its remote source or
 * from its view model. onWakeOnLan asks for confirmation in a dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.util.Log;
import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.settings.SettingActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


public final class SwitchingCallback implements PermissionCallback, BooleanCallback, SwipeRefreshLayout.OnRefreshListener, WakeOnLanListener {
    /**
     * Selects the branch each callback method takes; if type and target disagree, the cast in that
     * branch throws ClassCastException.
     */
    public final int type;
    /**
     * Owner of the callback; its runtime class must match what the type's branch casts it to.
     */
    public final Object target;

    /** Type 2: the storage permission after MediaStore's write consent; granted moves the songs. */
    @Override
    public void onPermissionResult(int result) {
        // A result of 0 counts as true; any other code takes the false path of accept.
        accept(Boolean.valueOf(result == 0));
    }

    @Override
    public void accept(Boolean bool) {
        switch (this.type) {
            case 2:
                ListenerAdapter activityTask = (ListenerAdapter) this.target;
                MainActivity mainActivity = (MainActivity) activityTask.target;
                // When the value is false, nothing happens: no dialog is shown and no thread is
                // started.
                if (bool.booleanValue()) {
                    LoadingDialog progressDialog = DialogHelper.showProgressDialog(mainActivity, mainActivity.getString(R.string.msg_in_progress));
                    Context applicationContext = mainActivity.getApplicationContext();
                    // The progress dialog and activityTask are both handed to the update action.
                    PlaylistUpdateAction updateAction = new PlaylistUpdateAction(5, activityTask, progressDialog);
                    // The update runs on its own handler thread.
                    HandlerThread thread = new HandlerThread("updateMediaPathAboveAPI30");
                    thread.start();
                    Looper looper = thread.getLooper();
                    // The lock guards the doubly linked ListenerNode list that begins at head, a
                    // node whose own payload is null.
                    ReentrantLock lock = new ReentrantLock();
                    ListenerNode head = new ListenerNode(lock, null);
                    Handler handler = new LooperHandler(looper, 1, false);
                    TaskRunnable deferredTask = new TaskRunnable(thread, applicationContext, updateAction, 15);
                    ListenerNode ref = new ListenerNode(lock, deferredTask);
                    // The new node is spliced in directly after head under the lock. The old first
                    // node's prev now points back at the new node, and the new node's next points
                    // to it, so links stay consistent in both directions.
                    lock.lock();
                    try {
                        ListenerNode next = head.next;
                        if (next != null) {
                            next.prev = ref;
                        }
                        ref.next = next;
                        head.next = ref;
                        ref.prev = head;
                    } finally {
                        lock.unlock();
                    }
                    // Posts the node's reference to a handler on the new thread's looper, so it
                    // runs there rather than on the calling thread.
                    handler.post(ref.reference);
                    return;
                }
                return;
            case 11: {
                // The sleep timer ended (false, from PlayerManager): the settings' timer switch
                // turns off, which also hides the time row.
                SettingActivity settingActivity = (SettingActivity) this.target;
                // The switch simply follows the value it receives, so a true value would turn it
                // back on.
                settingActivity.timerSwitch.setChecked(bool.booleanValue());
                return;
            }
            default:
                // Other types served library code; that branch is in SwitchingCallback.library.java.
                throw new IllegalArgumentException("type " + this.type);
        }
    }

    @Override
    public void onRefresh() {
        switch (this.type) {
            case 6:
                PlaylistContentFragment playlistContentFragment = (PlaylistContentFragment) this.target;
                // Remote playlists reload their songs; local playlists rebind to the view model
                // with true.
                if (playlistContentFragment.isRemote) {
                    playlistContentFragment.loadPlaylistSongs();
                    return;
                } else {
                    playlistContentFragment.bindViewModel(true);
                    return;
                }
            default:
                // Any type other than 6 is treated as a search-result refresh, so the target must
                // be a SearchResultFragment.
                SearchResultFragment searchResultFragment = (SearchResultFragment) this.target;
                if (searchResultFragment.isRemote) {
                    searchResultFragment.reloadResults();
                    return;
                } else {
                    searchResultFragment.bindViewModel(true);
                    return;
                }
        }
    }

    public SwitchingCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onWakeOnLan(NasLoginInfoEntity nasLoginInfoEntity) {
        // Only the dialog target is used here; the type field is not checked.
        SwitchServerDialog switchServerDialog = (SwitchServerDialog) this.target;
        Context context = switchServerDialog.context;
        // The entity is not acted on here; it travels into the confirmation dialog inside a
        // DialogClickListener2 of type 12.
        Dialogs.showConfirmDialog((Activity) context, context.getString(R.string.title_confirmation), context.getString(R.string.wake_on_lan), new DialogClickListener2(12, nasLoginInfoEntity));
    }
}
